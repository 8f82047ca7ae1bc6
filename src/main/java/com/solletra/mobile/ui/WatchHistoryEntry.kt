/*
 * Renders the watch-history screen as a navigation destination. The playlist id comes from the
 * back-stack entry, back pops the stack, and each history item click navigates to a route for that
 * playlist.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.history.WatchHistoryScreen

internal class WatchHistoryEntry(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If there is no playlistId argument, the destination composes nothing.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // Series clicks here carry an episode id and go straight to the series player route, not
        // the series screen that the favorites and search destinations open.
        WatchHistoryScreen(
            playlistId = playlistId,
            onBack = { navController.popBackStack() },
            onMovieClick = { movieId -> navController.navigate(Routes.movie(playlistId, movieId)) },
            onSeriesClick = { episodeId -> navController.navigate(Routes.playerSeries(playlistId, episodeId)) },
            onChannelClick = { channelId -> navController.navigate(Routes.playerLive(playlistId, channelId)) }
        )
    }
}
