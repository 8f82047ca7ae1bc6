/*
 * Shows one movie category: reads the playlist and category ids from the back-stack entry and
 * passes them to MovieCategoryDetailScreen, where back pops this entry and opening a movie pushes
 * the movie route under the same playlist.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.dashboard.category.MovieCategoryDetailScreen

class MovieCategoryRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If either id is missing, the call ends early and the destination stays empty.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        val categoryId = backStackEntry.arguments?.getString("categoryId") ?: return
        MovieCategoryDetailScreen(
            playlistId = playlistId,
            categoryId = categoryId,
            onBack = { navController.popBackStack() },
            onOpenMovie = { movieId ->
                navController.navigate(Routes.movie(playlistId, movieId))
            },
        )
    }
}
