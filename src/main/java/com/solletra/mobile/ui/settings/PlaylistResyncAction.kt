/*
 * Adapts resync into a plain no-argument callback, so UI code can start a sync without being a
 * suspend function.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.runtime.MutableState

import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.model.Playlist

import kotlinx.coroutines.CoroutineScope

/** Triggers a resync outside of a suspend context. */
internal class ResyncAction(
    private val playlist: Playlist,
    private val scope: CoroutineScope,
    private val contentStore: PlaylistContentStore,
    private val isSyncing: MutableState<Boolean>,
    private val syncError: MutableState<String?>,
    private val syncMessage: MutableState<String?>,
    private val playlistId: String,
    private val stats: MutableState<PlaylistContentStore.CatalogStats?>,
) : Function0<Unit> {
    override fun invoke() {
        // Forwards every captured value unchanged, including the playlist fixed at construction,
        // so an edited playlist needs a new ResyncAction.
        resync(scope, contentStore, isSyncing, syncError, syncMessage, playlistId,
                                    stats, playlist)
    }
}
