/*
 * Draws one row of a lazy playlist list, picked by index, and connects the row's open, edit and
 * delete actions to the caller's callbacks. Editing calls the Xtream or M3U callback depending on
 * the playlist kind. Deleting only stores the playlist in shared mutable state, so whatever reads
 * that state decides what happens next.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind

class PlaylistListItemContent(
    private val items: List<Playlist>,
    private val onOpenPlaylist: Function1<String, Unit>,
    private val onEditXtream: Function1<String, Unit>,
    private val onEditM3u: Function1<String, Unit>,
    private val playlistToDelete: MutableState<Playlist?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val playlist = items[index]
        PlaylistRow(
            playlist,
            with(scope) { Modifier.animateItem() },
            {
                onOpenPlaylist(playlist.id)
            },
            {
                when (playlist.kind) {
                    PlaylistKind.XTREAM -> onEditXtream(playlist.id)
                    PlaylistKind.M3U -> onEditM3u(playlist.id)
                }
            },
            {
                // This only records the pending deletion; nothing is removed here.
                playlistToDelete.value = playlist
            }
        )
    }
}
