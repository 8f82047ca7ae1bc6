/*
 * Draws the player for one stream, reading the playlist and stream ids from the back-stack entry
 * and passing the kind fixed at construction to PlayerScreen.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.player.PlayerScreen
import com.solletra.mobile.ui.player.PlayerViewModel

/**
 * Live and movie player destination ([kind] LIVE or MOVIE); finishing playback pops this entry off
 * the stack.
 */
class PlayerRouteContent(
    private val navController: NavHostController,
    private val kind: PlayerViewModel.Kind,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // Bundle.getInt gives 0 for an absent key, so this returns early only when arguments is
        // null; the number becomes a string for itemId.
        val streamId = backStackEntry.arguments?.getInt("streamId")?.toString() ?: return
        PlayerScreen(
            playlistId = playlistId,
            itemId = streamId,
            kind = kind,
            onBack = { navController.popBackStack() },
        )
    }
}
