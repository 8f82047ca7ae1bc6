package com.solletra.mobile.data.local

import androidx.room.Entity
import androidx.room.ForeignKey
import com.solletra.mobile.model.Playlist

/** A movie ("vod"), series ("series") or live channel ("live") the user starred, by its server id. */
@Entity(
    tableName = "favorites",
    primaryKeys = ["playlistId", "type", "itemId"],
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
)
data class FavoriteEntity(
    val playlistId: String,
    val type: String,
    val itemId: Int,
    val addedAt: Long,
)

/** A starred M3U channel. */
@Entity(
    tableName = "m3u_favorites",
    primaryKeys = ["playlistId", "channelId"],
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
)
data class M3uFavoriteEntity(
    val playlistId: String,
    val channelId: String,
)

/**
 * Where playback of one item stopped. [type] is "movie", "episode" or "live"; [itemId] is the
 * stream id (movie, live) or the episode id.
 */
@Entity(
    tableName = "watch_history",
    primaryKeys = ["playlistId", "type", "itemId"],
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
)
data class WatchHistoryEntity(
    val playlistId: String,
    val type: String,
    val itemId: String,
    val title: String,
    val image: String?,
    val positionSec: Double,
    val durationSec: Double,
    val updatedAt: Long,
)
