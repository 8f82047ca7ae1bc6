/*
 * Shows the player for a series episode, using the route's playlist and episode ids. Moving to
 * another episode replaces the current player entry instead of stacking a new one.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.player.PlayerScreen
import com.solletra.mobile.ui.player.PlayerViewModel

internal class PlayerSeriesDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // If either argument is missing, nothing is composed.
        val pid = backStackEntry.arguments?.getString("playlistId") ?: return
        val eid = backStackEntry.arguments?.getString("episodeId") ?: return
        PlayerScreen(
            playlistId = pid,
            itemId = eid,
            kind = PlayerViewModel.Kind.SERIES_EPISODE,
            onBack = { navController.popBackStack() },
            onNavigateEpisode = { nextId ->
                navController.navigate(Routes.playerSeries(pid, nextId)) {
                    // The inclusive pop removes the current episode's player before the next one
                    // is pushed. Back then leaves the player instead of stepping through earlier
                    // episodes.
                    popUpTo("player/series/{playlistId}/{episodeId}") { inclusive = true }
                    launchSingleTop = true
                }
            },
        )
    }
}
