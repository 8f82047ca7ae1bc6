package com.solletra.mobile.ui.playlist

import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.data.local.PlaylistDao
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * An in-memory [PlaylistRepository] seeded with [seeded] entries. A
 * MutableStateFlow-backed [com.solletra.mobile.data.local.PlaylistDao] drives
 * the repository's `observeAll`, so screens that read/write playlists render
 * the seeded data in a preview.
 */
fun PreviewPlaylistRepository(
    vararg seeded: Playlist,
): PlaylistRepository {
    val state = MutableStateFlow(seeded.toList())
    val dao = object : PlaylistDao {
        override suspend fun delete(playlist: Playlist) {
            // Each write assigns a new list so the StateFlow emits; an id that is not present
            // leaves the list equal, and nothing is emitted.
            state.value = state.value.filter { it.id != playlist.id }
        }

        override suspend fun deleteById(id: String) {
            state.value = state.value.filter { it.id != id }
        }

        override suspend fun findById(id: String): Playlist? =
            state.value.firstOrNull { it.id == id }

        // Replaces any entry with the same id, appending the new one at the end.
        override suspend fun insert(playlist: Playlist) {
            state.value = state.value.filter { it.id != playlist.id } + playlist
        }

        // Collectors receive the current list as soon as they start collecting.
        override fun observeAll(): Flow<List<Playlist>> = state

        override suspend fun update(playlist: Playlist) {
            // Unlike insert, an unknown id is ignored rather than added.
            state.value = state.value.map { if (it.id == playlist.id) playlist else it }
        }
    }
    return PlaylistRepository(dao)
}
