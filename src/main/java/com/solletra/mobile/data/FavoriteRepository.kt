/*
 * A thin layer over FavoriteDao that keys each star by playlist, type and server id.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.FavoriteDao
import com.solletra.mobile.data.local.FavoriteEntity
import kotlinx.coroutines.flow.Flow

/** Stars movies ("vod"), series ("series") and live channels ("live") of a playlist by server id. */
class FavoriteRepository(private val dao: FavoriteDao) {
    fun isFavorite(playlistId: String, type: String, itemId: Int): Flow<Boolean> =
        dao.isFavorite(playlistId, type, itemId)

    fun observe(playlistId: String, type: String): Flow<List<FavoriteEntity>> = dao.observe(playlistId, type)

    suspend fun setFavorite(itemId: Int, playlistId: String, type: String, favorite: Boolean) {
        if (favorite) {
            // Starring stores the current time in milliseconds. Unstarring deletes by the same
            // three keys, whatever the timestamp.
            dao.upsert(FavoriteEntity(playlistId, type, itemId, System.currentTimeMillis()))
        } else {
            dao.delete(playlistId, type, itemId)
        }
    }
}
