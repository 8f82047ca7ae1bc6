/*
 * Shows the series list for one category of a playlist, with both ids read from the back-stack
 * arguments. Back pops the stack, and picking a series navigates to that series within the same
 * playlist.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.dashboard.category.SeriesCategoryDetailScreen

internal class SeriesCategoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // If either playlistId or categoryId is missing, nothing is composed.
        val categoryId = backStackEntry.arguments?.getString("categoryId") ?: return
        SeriesCategoryDetailScreen(
            playlistId = playlistId,
            categoryId = categoryId,
            onBack = { navController.popBackStack() },
            onOpenSeries = { seriesId ->
                navController.navigate(Routes.series(playlistId, seriesId))
            }
        )
    }
}
