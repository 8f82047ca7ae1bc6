/*
 * Room database over eleven entity tables, with one abstract accessor per DAO that Room
 * implements. Schema version 1 is not exported. FavoriteDao covers two of the tables, so there are
 * ten DAOs for eleven tables.
 */
package com.solletra.mobile.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.solletra.mobile.model.Playlist

/** The app's one database: playlists, their synced catalogues and the user's library. */
@Database(
    entities = [
        Playlist::class, CategoryEntity::class, LiveStreamEntity::class, VodStreamEntity::class,
        SeriesEntity::class, SeasonEntity::class, EpisodeEntity::class, M3uChannelEntity::class,
        FavoriteEntity::class, M3uFavoriteEntity::class, WatchHistoryEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
    abstract fun categoryDao(): CategoryDao
    abstract fun liveStreamDao(): LiveStreamDao
    abstract fun vodStreamDao(): VodStreamDao
    abstract fun seriesDao(): SeriesDao
    abstract fun seasonDao(): SeasonDao
    abstract fun episodeDao(): EpisodeDao
    abstract fun m3uChannelDao(): M3uChannelDao
    /**
     * This one DAO reads and writes both the favorites and m3u_favorites tables.
     */
    abstract fun favoriteDao(): FavoriteDao
    abstract fun watchHistoryDao(): WatchHistoryDao
}
