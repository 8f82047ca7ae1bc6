package com.solletra.mobile.ui.settings

import androidx.compose.runtime.MutableState

import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist

import kotlinx.coroutines.CoroutineScope

/**
 * Sets the playlist's adult-content filter, persists it, then
 * triggers a resync.
 */
internal class PlaylistSettingsToggleAction(
    private val pl: Playlist,
    private val newValue: Boolean,
    private val playlistRepository: PlaylistRepository,
    private val playlistState: MutableState<Playlist?>,
    private val scope: CoroutineScope,
    private val contentStore: PlaylistContentStore,
    private val isSyncing: MutableState<Boolean>,
    private val syncError: MutableState<String?>,
    private val syncMessage: MutableState<String?>,
    private val playlistId: String,
    private val stats: MutableState<PlaylistContentStore.CatalogStats?>,
) {
    suspend fun invoke() {
        // copy leaves the caller's pl unchanged; only the new instance is saved and shown.
        val updated = pl.copy(filterAdultContent = newValue)
        // Persisted before the UI state is set, so a failing update leaves playlistState.value at its
        // old value.
        playlistRepository.update(updated)
        playlistState.value = updated
        // Passes updated, not pl, so resync sees the new filter flag.
        resync(scope, contentStore, isSyncing, syncError, syncMessage,
                        playlistId, stats, updated)
    }
}
