/*
 * Renders the favorites screen as a navigation destination. It reads the playlist id and content
 * type from the back-stack entry's arguments. Each item click then navigates to a route scoped to
 * that playlist.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.favorites.FavoritesScreen

internal class FavoritesEntry(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the playlistId argument is missing, the destination returns early and draws nothing,
        // because every callback below needs that id.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // If the type argument is missing, it falls back to "vod" instead of stopping the screen.
        val type = backStackEntry.arguments?.getString("type") ?: "vod"
        FavoritesScreen(
            playlistId = playlistId,
            type = type,
            onBack = { navController.popBackStack() },
            onMovieClick = { movieId -> navController.navigate(Routes.movie(playlistId, movieId)) },
            onSeriesClick = { seriesId -> navController.navigate(Routes.series(playlistId, seriesId)) },
            onChannelClick = { channelId -> navController.navigate(Routes.playerLive(playlistId, channelId)) }
        )
    }
}
