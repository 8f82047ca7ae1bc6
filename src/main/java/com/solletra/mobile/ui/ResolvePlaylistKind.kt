/*
 * Looks up a playlist by id and stores its kind in the given state, falling back to XTREAM when no
 * playlist is found.
 */
package com.solletra.mobile.ui

import androidx.compose.runtime.MutableState

import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind

suspend fun resolvePlaylistKind(
    repo: PlaylistRepository,
    id: String,
    resolvedKind: MutableState<PlaylistKind>,
) {
    val playlist: Playlist? = repo.find(id)
    resolvedKind.value = playlist?.kind ?: PlaylistKind.XTREAM
}
