/*
 * Watches and toggles the starred channel ids of the single M3U playlist given at construction.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.FavoriteDao
import com.solletra.mobile.data.local.M3uChannelEntity
import com.solletra.mobile.data.local.M3uFavoriteEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The starred channels of one M3U playlist. */
class M3uFavoriteStore(private val dao: FavoriteDao, private val playlistId: String) {
    /**
     * Each emission of the DAO's list becomes a set, so duplicate ids collapse.
     */
    val favoriteIds: Flow<Set<String>> = dao.observeM3u(playlistId).map { it.toSet() }

    suspend fun toggle(channelId: String) {
        // The current state is read first, so calling toggle twice restores the original state.
        if (dao.isM3uFavorite(playlistId, channelId)) {
            dao.deleteM3u(playlistId, channelId)
        } else {
            dao.insertM3u(M3uFavoriteEntity(playlistId, channelId))
        }
    }

    suspend fun toggle(channel: M3uChannelEntity) = toggle(channel.id)
}
