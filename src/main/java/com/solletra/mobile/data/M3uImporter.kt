package com.solletra.mobile.data

import androidx.room.withTransaction
import com.solletra.mobile.data.local.AppDatabase
import com.solletra.mobile.data.local.M3uChannelEntity
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.networking.ParsedM3UChannel
import java.security.MessageDigest
import kotlin.text.Charsets

/**
 * Atomically swaps a Playlist's M3U catalog. Stable channel ids: SHA-256(playlistId:url)
 * stays the same when the same list is imported again; only URL-less rows fall back to
 * :__idx:<n>.
 */
class M3uImporter(private val database: AppDatabase) {

    /**
     * Replaces [playlist]'s M3U catalog with [parsed] and records [sourceUrl] on it.
     *
     * @param clearServerUrl when true, the playlist's server URL is cleared.
     */
    suspend fun replace(
        playlist: Playlist,
        parsed: List<ParsedM3UChannel>,
        sourceUrl: String?,
        clearServerUrl: Boolean = false,
    ) {
        // Blanking the server URL here means the sealed playlist row and the new catalog are
        // written together in one transaction below.
        val updated = playlist.copy(
            m3uSourceUrl = sourceUrl,
            serverUrl = if (clearServerUrl) "" else playlist.serverUrl,
        )
        val rows = parsed.mapIndexed { index, channel ->
            M3uChannelEntity(
                id = stableChannelId(playlist.id, channel.url, index),
                playlistId = playlist.id,
                name = channel.name,
                url = channel.url,
                tvgId = channel.tvgId,
                tvgName = channel.tvgName,
                tvgLogo = channel.tvgLogo,
                tvgCountry = channel.tvgCountry,
                groupTitle = channel.groupTitle,
                userAgent = channel.userAgent,
                sortIndex = index,
            )
        }
        // Delete and insert share one transaction, so readers never see the playlist emptied or
        // half-filled. If any step fails, the old catalog stays.
        database.withTransaction {
            database.playlistDao().update(CredentialCipher.sealed(updated))
            database.m3uChannelDao().deleteByPlaylist(playlist.id)
            database.m3uChannelDao().upsertAll(rows)
        }
    }

    companion object {
        fun stableChannelId(playlistId: String, url: String, index: Int = 0): String {
            // The URL is trimmed, so whitespace variants keep one id. Two entries with the same
            // trimmed URL get the same id. URL-less ids change if the entry moves.
            val seed = if (url.trim().isEmpty()) "$playlistId:__idx:$index" else "$playlistId:${url.trim()}"
            val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray(Charsets.UTF_8))
            // 32 digest bytes become 64 lowercase hex characters.
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
