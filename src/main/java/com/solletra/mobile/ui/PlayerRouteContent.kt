package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.player.PlayerScreen
import com.solletra.mobile.ui.player.PlayerViewModel

/**
 * Live player destination; finishing playback pops this entry off the stack.
 */
class PlayerRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // Bundle.getInt yields 0 for an absent key, so only missing arguments return early; the id
        // goes on as text.
        val streamId = backStackEntry.arguments?.getInt("streamId")?.toString() ?: return
        PlayerScreen(
            playlistId = playlistId,
            itemId = streamId,
            kind = PlayerViewModel.Kind.LIVE,
            onDone = { navController.popBackStack() },
        )
    }
}
