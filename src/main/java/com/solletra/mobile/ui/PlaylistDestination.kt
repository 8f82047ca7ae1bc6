/*
 * Shows the playlist list and turns its callbacks into navigation: to the add screens, to edit
 * screens keyed by playlist id, and to a chosen playlist's dashboard.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.data.LastPlaylistStore
import com.solletra.mobile.ui.playlist.PlaylistScreen

internal class PlaylistDestination(
    private val navController: NavHostController,
    private val lastPlaylistStore: LastPlaylistStore,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Edits reuse the add routes with a playlistId query argument. A click writes the id to
        // the store before navigating, and AutoLoadPlaylist later reads that id to reopen the
        // playlist.
        PlaylistScreen(
            onAddXtream = { navController.navigate(Routes.xtream()) },
            onAddM3u = { navController.navigate(Routes.m3u()) },
            onEditXtream = { id -> navController.navigate("add_xtream?playlistId=${id}") },
            onEditM3u = { id -> navController.navigate("add_m3u?playlistId=${id}") },
            onPlaylistClick = { id ->
                lastPlaylistStore.write(id)
                navController.navigate(Routes.dashboard(id))
            },
        )
    }
}
