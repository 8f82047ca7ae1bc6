/*
 * Serves as the adult-filter switch's callback. Each change launches a coroutine in the given
 * scope, which builds a PlaylistSettingsToggleAction from the held state and the new value and
 * invokes it.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.runtime.MutableState
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The adult-filter switch's change handler: runs [PlaylistSettingsToggleAction] for the new value. */
internal class FilterSwitchAction(
    private val scope: CoroutineScope,
    private val playlist: Playlist,
    private val playlistRepository: PlaylistRepository,
    private val playlistState: MutableState<Playlist?>,
    private val contentStore: PlaylistContentStore,
    private val stats: MutableState<PlaylistContentStore.CatalogStats?>,
    private val isSyncing: MutableState<Boolean>,
    private val syncError: MutableState<String?>,
    private val syncMessage: MutableState<String?>,
    private val playlistId: String,
) : (Boolean) -> Unit {
    /**
     * Returns at once. Each flip launches its own coroutine, and nothing here waits for or cancels
     * an earlier one.
     */
    override fun invoke(newValue: Boolean) {
        scope.launch {
            // The argument order differs from this class's constructor: scope comes after
            // playlistState, and stats comes last.
            PlaylistSettingsToggleAction(
                playlist, newValue, playlistRepository, playlistState, scope, contentStore,
                isSyncing, syncError, syncMessage, playlistId, stats,
            ).invoke()
        }
    }
}
