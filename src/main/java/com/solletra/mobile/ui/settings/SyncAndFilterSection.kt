/*
 * Draws the refresh row and the adult-filter switch from the shared `isSyncing`, `syncMessage` and
 * `syncError` holders. These holders are read on each composition, so writes made by the actions
 * redraw the rows. The actions receive those same holders. While a sync runs, both rows are
 * locked.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.CoroutineScope

/**
 * The refresh row and the adult-content filter switch row of the playlist settings body.
 *
 * Dependencies: [ResyncAction] (refresh row click) and [FilterSwitchAction] (filter
 * switch change).
 */
internal class SyncAndFilterSection(
    private val scope: CoroutineScope,
    private val contentStore: PlaylistContentStore,
    private val stats: MutableState<PlaylistContentStore.CatalogStats?>,
    private val playlistId: String,
    private val playlist: Playlist,
    private val playlistRepository: PlaylistRepository,
    private val playlistState: MutableState<Playlist?>,
    private val isSyncing: MutableState<Boolean>,
    private val syncMessage: MutableState<String?>,
    private val syncError: MutableState<String?>,
) {
    @Composable
    fun ColumnScope.Show() {
        SettingRow(
            icon = Icons.Outlined.Sync,
            title = stringResource(R.string.settings_refresh_title),
            subtitle =
                when {
                    // The progress message wins while syncing. It falls back to the loading string
                    // while no message has been set yet, for example before the first progress
                    // update.
                    isSyncing.value -> syncMessage.value ?: stringResource(R.string.common_loading)
                    // An error only shows once syncing stops, because the first branch wins. For
                    // example, with `isSyncing` true and an old error still set, the progress text
                    // is shown instead.
                    syncError.value != null -> syncError.value
                    else -> stringResource(R.string.settings_refresh_subtitle)
                },
            subtitleColor =
                if (!isSyncing.value && syncError.value != null) {
                    // This uses the same condition as the error subtitle branch, so error colour
                    // never tints progress or the default subtitle.
                    MaterialTheme.colorScheme.error
                } else {
                    null
                },
            // No click handler while a sync is already running.
            onClick =
                if (!isSyncing.value) {
                    // This `remember` sits inside the non-syncing branch, so it leaves composition
                    // when a sync starts. After the sync ends, a fresh `ResyncAction` is built.
                    // Otherwise it is rebuilt only when one of the listed keys changes.
                    remember(playlist, scope, contentStore, stats, playlistId) {
                        ResyncAction(
                            playlist = playlist,
                            scope = scope,
                            contentStore = contentStore,
                            isSyncing = isSyncing,
                            syncError = syncError,
                            syncMessage = syncMessage,
                            playlistId = playlistId,
                            stats = stats,
                        )
                    }
                } else {
                    null
                },
            trailing = { SyncTrailing(isSyncing) },
        )
        RowDivider()
        // `checked` comes from the `playlist` passed in, so the switch only moves once the caller
        // recomposes with an updated playlist. While syncing, the switch is disabled.
        SwitchSettingRow(
            icon = Icons.Outlined.FilterAlt,
            title = stringResource(R.string.settings_adult_filter),
            subtitle = stringResource(R.string.settings_adult_filter_subtitle),
            checked = playlist.filterAdultContent,
            enabled = !isSyncing.value,
            onCheckedChange =
                remember(scope, playlist, playlistRepository, playlistState, contentStore, stats, playlistId) {
                    // This is remembered outside any condition, so the same action survives across
                    // syncs until one of its keys changes.
                    FilterSwitchAction(
                        scope = scope,
                        playlist = playlist,
                        playlistRepository = playlistRepository,
                        playlistState = playlistState,
                        contentStore = contentStore,
                        stats = stats,
                        isSyncing = isSyncing,
                        syncError = syncError,
                        syncMessage = syncMessage,
                        playlistId = playlistId,
                    )
                },
        )
    }
}
