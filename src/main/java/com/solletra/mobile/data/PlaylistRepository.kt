package com.solletra.mobile.data

import com.solletra.mobile.data.local.PlaylistDao
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Persists the user's playlists, sealing each credential set on the way in and opening it on the way out. */
class PlaylistRepository(val dao: PlaylistDao) {
    /**
     * Each emitted list is opened, so observers receive credentials in opened form.
     */
    fun observeAll(): Flow<List<Playlist>> = dao.observeAll().map { list ->
        list.map(CredentialCipher::opened)
    }

    suspend fun find(id: String): Playlist? = dao.findById(id)?.let(CredentialCipher::opened)

    suspend fun add(playlist: Playlist) {
        dao.insert(CredentialCipher.sealed(playlist))
    }

    /**
     * Sealed again like add, so every stored row holds sealed credentials.
     */
    suspend fun update(playlist: Playlist) {
        dao.update(CredentialCipher.sealed(playlist))
    }

    suspend fun remove(id: String) {
        dao.deleteById(id)
    }
}
