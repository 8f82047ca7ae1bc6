/*
 * Shows the player for an M3U channel, using the playlist and channel ids taken from the back
 * stack entry. When the player asks to go back, the entry is popped.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.player.PlayerScreen
import com.solletra.mobile.ui.player.PlayerViewModel

internal class PlayerChannelDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // If either argument is missing, nothing is composed and the entry stays on screen blank.
        val pid = backStackEntry.arguments?.getString("playlistId") ?: return
        val cid = backStackEntry.arguments?.getString("channelId") ?: return
        PlayerScreen(
            playlistId = pid,
            itemId = cid,
            kind = PlayerViewModel.Kind.M3U_CHANNEL,
            onBack = { navController.popBackStack() },
        )
    }
}
