/*
 * Hosts the Xtream playlist screen with the same wiring as the M3U destination: cancel pops the
 * form, and a save opens the dashboard for the returned playlistId.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.playlist.AddXtreamPlaylistScreen

class AddXtreamPlaylistComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AddXtreamPlaylistScreen(
            onCancel = { navController.popBackStack() },
            onSaved = { playlistId ->
                navController.navigate(Routes.dashboard(playlistId)) {
                    popUpTo("playlists") { inclusive = false }
                    // Reuses a dashboard that is already on top of the stack instead of pushing a
                    // second copy.
                    launchSingleTop = true
                }
            },
            editingPlaylistId = backStackEntry.arguments?.getString("playlistId"),
        )
    }
}
