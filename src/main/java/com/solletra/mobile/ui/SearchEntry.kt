/*
 * Renders the search screen as a navigation destination. It takes the playlist id from the
 * back-stack entry and maps each result click to a route for that playlist, while back pops the
 * stack.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.search.SearchScreen

internal class SearchEntry(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the playlistId argument is absent, it returns before composing anything, so the
        // screen never runs without a playlist.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // onPlayM3u sends a channel id to the M3U player route, which is separate from
        // onChannelClick, where a channel opens the live player.
        SearchScreen(
            playlistId = playlistId,
            onBack = { navController.popBackStack() },
            onChannelClick = { channelId -> navController.navigate(Routes.playerLive(playlistId, channelId)) },
            onMovieClick = { movieId -> navController.navigate(Routes.movie(playlistId, movieId)) },
            onSeriesClick = { seriesId -> navController.navigate(Routes.series(playlistId, seriesId)) },
            onPlayM3u = { channelId -> navController.navigate(Routes.playerM3u(playlistId, channelId)) },
        )
    }
}
