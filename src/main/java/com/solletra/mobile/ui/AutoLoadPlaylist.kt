/*
 * Opens the dashboard of the remembered playlist at most once, and only if that playlist is in the
 * loaded list. The caller owns the attempt flag.
 */
package com.solletra.mobile.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.solletra.mobile.data.LastPlaylistStore
import com.solletra.mobile.model.Playlist

internal class AutoLoadPlaylist(
    private val lastPlaylistStore: LastPlaylistStore,
    private val navController: NavHostController,
    private val playlists: State<List<Playlist>?>,
    private val hasAttemptedAutoLoad: MutableState<Boolean>,
) {
    // Reopens the last used playlist once; a stored id that no longer exists is cleared.
    fun run() {
        // While the list is null, the flag stays false, so a later call can still try.
        val allPlaylists = playlists.value ?: return
        if (hasAttemptedAutoLoad.value) return
        // The flag is set before the store is read, so a missing or stale id also stops any retry.
        hasAttemptedAutoLoad.value = true

        val last = lastPlaylistStore.read() ?: return
        if (allPlaylists.none { it.id == last }) {
            lastPlaylistStore.clear()
            return
        }

        navController.navigate(Routes.dashboard(last)) {
            // Non-inclusive, so the playlists screen stays below the dashboard for back.
            popUpTo("playlists") { inclusive = false }
            launchSingleTop = true
        }
    }
}
