/*
 * Hosts the movie detail screen using the playlistId and streamId from the route; back pops the
 * stack, and play pushes the movie player route for the same pair.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.dashboard.detail.MovieDetailScreen

class MovieDetailComposable(private val nav: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // Bundle.getInt yields 0 for a missing key, so this early return fires only when arguments
        // itself is null.
        val streamId = backStackEntry.arguments?.getInt("streamId") ?: return
        MovieDetailScreen(
            playlistId = playlistId,
            streamId = streamId,
            onBack = { nav.popBackStack() },
            onPlay = { nav.navigate(Routes.playerMovie(playlistId, streamId)) },
        )
    }
}
