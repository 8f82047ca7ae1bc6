/*
 * Shows one live category: takes the playlist and category ids from the back-stack entry and
 * passes them to LiveCategoryDetailScreen, where back pops this entry and picking a channel pushes
 * the live player route for the same playlist.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.ui.dashboard.category.LiveCategoryDetailScreen

class LiveCategoryRouteContent(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument returns early, so nothing is drawn for this entry.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        val categoryId = backStackEntry.arguments?.getString("categoryId") ?: return
        LiveCategoryDetailScreen(
            playlistId = playlistId,
            categoryId = categoryId,
            onBack = { navController.popBackStack() },
            onPlayChannel = { streamId ->
                navController.navigate(Routes.playerLive(playlistId, streamId))
            },
        )
    }
}
