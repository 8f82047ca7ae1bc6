/*
 * Shows one series: reads the playlist id and integer series id from the back-stack entry for
 * SeriesDetailScreen, where back pops this entry and choosing an episode pushes the series player
 * route.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.dashboard.detail.SeriesDetailScreen

class SeriesDetailRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // Bundle.getInt returns 0 for an absent key, so only null arguments stop rendering here.
        val seriesId = backStackEntry.arguments?.getInt("seriesId") ?: return
        SeriesDetailScreen(
            playlistId = playlistId,
            seriesId = seriesId,
            onBack = { navController.popBackStack() },
            onPlayEpisode = { episodeId ->
                navController.navigate(Routes.playerSeries(playlistId, episodeId))
            },
        )
    }
}
