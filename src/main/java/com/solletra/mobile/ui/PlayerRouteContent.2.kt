package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.player.PlayerScreen
import com.solletra.mobile.ui.player.PlayerViewModel

class PlayerRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Renders nothing when the entry has no arguments or no playlistId, so an incomplete route
        // leaves the screen blank.
        val seriesId = backStackEntry.arguments?.getString("playlistId") ?: return
        val streamedId = backStackEntry.arguments?.getInt("streamId")?.toString() ?: return

        // Always plays as a movie, whichever route led here.
        PlayerScreen(
            playlistId = seriesId,
            streamId = streamedId,
            kind = PlayerViewModel.Kind.MOVIE,
            onBack = { navController.popBackStack() }
        )
    }
}
