/*
 * Room entity for a saved playlist and the parent row that every catalogue and library table
 * references by id. A companion factory fills in defaults.
 */
package com.solletra.mobile.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One saved playlist. Stored rows hold the credentials sealed (see CredentialCipher); the
 * repository hands out opened copies.
 */
@Entity(tableName = "playlists")
data class Playlist(
    @PrimaryKey val id: String,
    val name: String,
    val serverUrl: String,
    val username: String,
    val password: String,
    val kind: PlaylistKind,
    val filterAdultContent: Boolean = false,
    val createdAt: Long,
    val m3uSourceUrl: String? = null,
    val enabled: Boolean = true,
) {
    companion object {
        /**
         * createdAt defaults to System.currentTimeMillis(), the value PlaylistDao.observeAll sorts
         * by. There is no enabled parameter, so playlists built here start enabled.
         */
        fun create(
            id: String,
            name: String,
            serverUrl: String,
            username: String,
            password: String,
            kind: PlaylistKind,
            filterAdultContent: Boolean = false,
            createdAt: Long = System.currentTimeMillis(),
            m3uSourceUrl: String? = null,
        ): Playlist = Playlist(
            id = id,
            name = name,
            serverUrl = serverUrl,
            username = username,
            password = password,
            kind = kind,
            filterAdultContent = filterAdultContent,
            createdAt = createdAt,
            m3uSourceUrl = m3uSourceUrl,
        )
    }
}
