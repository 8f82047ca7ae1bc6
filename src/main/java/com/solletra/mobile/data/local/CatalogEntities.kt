package com.solletra.mobile.data.local

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.solletra.mobile.model.Playlist

/**
 * A live, VOD or series category of one playlist. [id] is the server's category id, unique only
 * within its playlist and [type] ("live", "vod" or "series").
 */
@Entity(
    tableName = "categories",
    primaryKeys = ["playlistId", "type", "id"],
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
)
data class CategoryEntity(
    val playlistId: String,
    val type: String,
    val id: String,
    val name: String,
    val sortIndex: Int,
)

/** One live channel; [id] is "playlistId:streamId", the row key across playlists. */
@Entity(
    tableName = "live_streams",
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("playlistId", "streamId")],
)
data class LiveStreamEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val streamId: Int,
    val num: Int,
    val name: String,
    val streamIcon: String?,
    val categoryId: String?,
    val epgChannelId: String?,
    val added: Long,
)

/** One movie; [id] is "playlistId:streamId". */
@Entity(
    tableName = "vod_streams",
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("playlistId", "streamId")],
)
data class VodStreamEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val streamId: Int,
    val num: Int,
    val name: String,
    val streamIcon: String?,
    val categoryId: String?,
    val rating: String?,
    val containerExtension: String?,
    val added: Long,
)

/** One series; [id] is "playlistId:seriesId". */
@Entity(
    tableName = "series",
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("playlistId", "seriesId")],
)
data class SeriesEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val seriesId: Int,
    val num: Int,
    val name: String,
    val cover: String?,
    val categoryId: String?,
    val plot: String?,
    val genre: String?,
    val releaseDate: String?,
    val rating: String?,
    val lastModified: Long,
)

/** One season of a series, as the server's series info lists it; [id] is "playlistId:seriesId:season". */
@Entity(
    tableName = "seasons",
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("playlistId", "seriesId")],
)
data class SeasonEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val seriesId: Int,
    val seasonNumber: Int,
    val name: String?,
    val cover: String?,
)

/** One episode; [id] is the server's episode id, which its stream URL uses. */
@Entity(
    tableName = "episodes",
    primaryKeys = ["playlistId", "id"],
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("seasonId")],
)
data class EpisodeEntity(
    val playlistId: String,
    val id: String,
    val seriesId: Int,
    val seasonId: String,
    val seasonNumber: Int,
    val episodeNum: Int,
    val title: String,
    val containerExtension: String?,
    val durationSecs: Int?,
    val plot: String?,
    val image: String?,
)

/** One channel of an M3U playlist; [id] is M3uImporter's stable channel id. */
@Entity(
    tableName = "m3u_channels",
    foreignKeys = [ForeignKey(Playlist::class, ["id"], ["playlistId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("playlistId")],
)
data class M3uChannelEntity(
    @PrimaryKey val id: String,
    val playlistId: String,
    val name: String,
    val url: String,
    val tvgId: String?,
    val tvgName: String?,
    val tvgLogo: String?,
    val tvgCountry: String?,
    val groupTitle: String?,
    val userAgent: String?,
    val sortIndex: Int,
)
