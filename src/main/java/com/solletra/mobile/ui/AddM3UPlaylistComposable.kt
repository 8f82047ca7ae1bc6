/*
 * Hosts the M3U playlist screen as a navigation destination: it passes on the optional playlistId
 * argument, maps cancel to a back-stack pop and maps save to the saved playlist's dashboard.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.playlist.AddM3UPlaylistScreen

class AddM3UPlaylistComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        AddM3UPlaylistScreen(
            onCancel = { navController.popBackStack() },
            onSaved = { playlistId ->
                navController.navigate(Routes.dashboard(playlistId)) {
                    // Drops the entries above playlists but keeps playlists itself, so going back
                    // from the dashboard lands on playlists instead of the form.
                    popUpTo("playlists") { inclusive = false }
                    launchSingleTop = true
                }
            },
            editingPlaylistId = backStackEntry.arguments?.getString("playlistId"),
        )
    }
}
