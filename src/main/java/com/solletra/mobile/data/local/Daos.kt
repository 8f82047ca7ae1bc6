/*
 * Room DAO interfaces over the playlist, catalogue and library tables. Nearly every query filters
 * by playlistId because each table holds rows of many playlists. Methods returning Flow re-emit
 * whenever Room sees a write to a table they read. Suspend methods run once. The WithCategory
 * queries LEFT JOIN categories on playlist, type and categoryId, so a row whose category is
 * missing still appears, with a null categoryName.
 */
package com.solletra.mobile.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaylistDao {
    /**
     * Oldest playlist first, by the createdAt that Playlist.create stamps.
     */
    @Query("SELECT * FROM playlists ORDER BY createdAt")
    fun observeAll(): Flow<List<Playlist>>

    /**
     * Null when no playlist has this id.
     */
    @Query("SELECT * FROM playlists WHERE id = :id")
    suspend fun findById(id: String): Playlist?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(playlist: Playlist)

    /**
     * Matches the row by its id primary key and changes nothing if that row is absent.
     */
    @Update
    suspend fun update(playlist: Playlist)

    /**
     * Every catalogue and library entity declares a CASCADE foreign key on playlistId, so deleting
     * the playlist row also removes its dependent rows.
     */
    @Delete
    suspend fun delete(playlist: Playlist)

    /**
     * Same cascade as delete, but needs only the id rather than the whole row.
     */
    @Query("DELETE FROM playlists WHERE id = :id")
    suspend fun deleteById(id: String)
}

@Dao
interface CategoryDao {
    /**
     * type is "live", "vod" or "series"; sortIndex keeps the order in which rows were stored.
     */
    @Query("SELECT * FROM categories WHERE playlistId = :playlistId AND type = :type ORDER BY sortIndex")
    suspend fun byType(playlistId: String, type: String): List<CategoryEntity>

    /**
     * Counts categories of all three types together.
     */
    @Query("SELECT COUNT(*) FROM categories WHERE playlistId = :playlistId")
    suspend fun count(playlistId: String): Int

    /**
     * The composite key (playlistId, type, id) makes a repeated category update the existing row
     * instead of failing.
     */
    @Upsert
    suspend fun upsertAll(rows: List<CategoryEntity>)

    @Query("DELETE FROM categories WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)
}

@Dao
interface LiveStreamDao {
    /**
     * The join also matches type 'live' because category ids are unique only within a playlist and
     * type. Rows are ordered by server num, with name breaking ties.
     */
    @Query(
        "SELECT s.*, c.name AS categoryName FROM live_streams s LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'live' AND c.id = s.categoryId " +
            "WHERE s.playlistId = :playlistId ORDER BY s.num, s.name"
    )
    /**
     * Returns an empty list for a playlist that has no stored live streams.
     */
    suspend fun getWithCategory(playlistId: String): List<LiveStreamWithCategory>

    /**
     * Served by the (playlistId, streamId) index; null when the stream has not been stored.
     */
    @Query("SELECT * FROM live_streams WHERE playlistId = :playlistId AND streamId = :streamId")
    suspend fun find(playlistId: String, streamId: Int): LiveStreamEntity?

    @Query("SELECT COUNT(*) FROM live_streams WHERE playlistId = :playlistId")
    suspend fun count(playlistId: String): Int

    /**
     * The row key is the "playlistId:streamId" string, so storing the same stream again overwrites
     * it.
     */
    @Upsert
    suspend fun upsertAll(rows: List<LiveStreamEntity>)

    @Query("DELETE FROM live_streams WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)
}

@Dao
interface VodStreamDao {
    /**
     * Same join and ordering as the live query, but restricted to 'vod' categories.
     */
    @Query(
        "SELECT s.*, c.name AS categoryName FROM vod_streams s LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'vod' AND c.id = s.categoryId " +
            "WHERE s.playlistId = :playlistId ORDER BY s.num, s.name"
    )
    suspend fun getWithCategory(playlistId: String): List<VodStreamWithCategory>

    @Query(
        "SELECT s.*, c.name AS categoryName FROM vod_streams s LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'vod' AND c.id = s.categoryId " +
            "WHERE s.playlistId = :playlistId ORDER BY s.added DESC, s.num LIMIT :limit"
    )
    /**
     * Newest added first, with num breaking ties; limit caps the row count, so a limit of 20
     * yields at most 20 movies.
     */
    suspend fun recentlyAdded(playlistId: String, limit: Int): List<VodStreamWithCategory>

    /**
     * Null when the movie has not been stored.
     */
    @Query("SELECT * FROM vod_streams WHERE playlistId = :playlistId AND streamId = :streamId")
    suspend fun find(playlistId: String, streamId: Int): VodStreamEntity?

    @Query("SELECT COUNT(*) FROM vod_streams WHERE playlistId = :playlistId")
    suspend fun count(playlistId: String): Int

    /**
     * Keyed by the "playlistId:streamId" id, so a repeated movie replaces its row.
     */
    @Upsert
    suspend fun upsertAll(rows: List<VodStreamEntity>)

    @Query("DELETE FROM vod_streams WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)
}

@Dao
interface SeriesDao {
    /**
     * Series rows carry seriesId rather than streamId, but the category join works the same way
     * with type 'series'.
     */
    @Query(
        "SELECT s.*, c.name AS categoryName FROM series s LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'series' AND c.id = s.categoryId " +
            "WHERE s.playlistId = :playlistId ORDER BY s.num, s.name"
    )
    suspend fun getWithCategory(playlistId: String): List<SeriesWithCategory>

    /**
     * Null when the series has not been stored.
     */
    @Query("SELECT * FROM series WHERE playlistId = :playlistId AND seriesId = :seriesId")
    suspend fun find(playlistId: String, seriesId: Int): SeriesEntity?

    @Query("SELECT COUNT(*) FROM series WHERE playlistId = :playlistId")
    suspend fun count(playlistId: String): Int

    @Upsert
    suspend fun upsertAll(rows: List<SeriesEntity>)

    @Query("DELETE FROM series WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)
}

@Dao
interface SeasonDao {
    /**
     * Seasons in ascending number; re-emits once SeriesRepository.refresh commits its transaction.
     */
    @Query("SELECT * FROM seasons WHERE playlistId = :playlistId AND seriesId = :seriesId ORDER BY seasonNumber")
    fun observe(playlistId: String, seriesId: Int): Flow<List<SeasonEntity>>

    @Upsert
    suspend fun upsertAll(rows: List<SeasonEntity>)

    /**
     * SeriesRepository.refresh calls this before upserting, so seasons the server dropped
     * disappear.
     */
    @Query("DELETE FROM seasons WHERE playlistId = :playlistId AND seriesId = :seriesId")
    suspend fun deleteBySeries(playlistId: String, seriesId: Int)
}

@Dao
interface EpisodeDao {
    /**
     * seasonId already encodes "playlistId:seriesId:season", so no playlist filter is needed.
     */
    @Query("SELECT * FROM episodes WHERE seasonId = :seasonId ORDER BY episodeNum")
    fun observeInSeason(seasonId: String): Flow<List<EpisodeEntity>>

    /**
     * The lowest-numbered episode of the season, or null for an empty season.
     */
    @Query("SELECT * FROM episodes WHERE seasonId = :seasonId ORDER BY episodeNum LIMIT 1")
    suspend fun firstInSeason(seasonId: String): EpisodeEntity?

    @Query("SELECT * FROM episodes WHERE playlistId = :playlistId AND id = :id")
    suspend fun find(playlistId: String, id: String): EpisodeEntity?

    @Query(
        "SELECT * FROM episodes WHERE playlistId = :playlistId AND seriesId = :seriesId " +
            "ORDER BY seasonNumber, episodeNum"
    )
    /**
     * The whole series in play order: season first, then episode number.
     */
    suspend fun inSeries(playlistId: String, seriesId: Int): List<EpisodeEntity>

    /**
     * Conflicts on (playlistId, id), so an episode id seen again overwrites the earlier row.
     */
    @Upsert
    suspend fun upsertAll(rows: List<EpisodeEntity>)

    /**
     * Clears a series' episodes so that refresh can write the server's current set.
     */
    @Query("DELETE FROM episodes WHERE playlistId = :playlistId AND seriesId = :seriesId")
    suspend fun deleteBySeries(playlistId: String, seriesId: Int)
}

@Dao
interface M3uChannelDao {
    /**
     * Channels in their stored sortIndex order.
     */
    @Query("SELECT * FROM m3u_channels WHERE playlistId = :playlistId ORDER BY sortIndex")
    fun observe(playlistId: String): Flow<List<M3uChannelEntity>>

    /**
     * Looked up by id alone because the channel id is the row's primary key.
     */
    @Query("SELECT * FROM m3u_channels WHERE id = :id")
    suspend fun find(id: String): M3uChannelEntity?

    @Upsert
    suspend fun upsertAll(rows: List<M3uChannelEntity>)

    @Query("DELETE FROM m3u_channels WHERE playlistId = :playlistId")
    suspend fun deleteByPlaylist(playlistId: String)
}

@Dao
interface FavoriteDao {
    /**
     * EXISTS yields 0 or 1, which Room maps to Boolean; the flow re-emits as favourites change.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE playlistId = :playlistId AND type = :type AND itemId = :itemId)")
    fun isFavorite(playlistId: String, type: String, itemId: Int): Flow<Boolean>

    /**
     * Newest favourite first.
     */
    @Query("SELECT * FROM favorites WHERE playlistId = :playlistId AND type = :type ORDER BY addedAt DESC")
    fun observe(playlistId: String, type: String): Flow<List<FavoriteEntity>>

    /**
     * Starring an item again rewrites addedAt, which moves it to the top of observe.
     */
    @Upsert
    suspend fun upsert(row: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE playlistId = :playlistId AND type = :type AND itemId = :itemId")
    suspend fun delete(playlistId: String, type: String, itemId: Int)

    /** The playlist's favourite movies with their stored rows, newest favourite first. */
    @Query(
        "SELECT s.*, c.name AS categoryName FROM favorites f JOIN vod_streams s " +
            "ON s.playlistId = f.playlistId AND s.streamId = f.itemId LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'vod' AND c.id = s.categoryId " +
            "WHERE f.playlistId = :playlistId AND f.type = 'vod' ORDER BY f.addedAt DESC"
    )
    /**
     * The inner JOIN drops favourites whose movie row is not stored, so the list can be shorter
     * than the favourites count.
     */
    fun observeVodWithCategory(playlistId: String): Flow<List<VodStreamWithCategory>>

    @Query(
        "SELECT s.*, c.name AS categoryName FROM favorites f JOIN series s " +
            "ON s.playlistId = f.playlistId AND s.seriesId = f.itemId LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'series' AND c.id = s.categoryId " +
            "WHERE f.playlistId = :playlistId AND f.type = 'series' ORDER BY f.addedAt DESC"
    )
    /**
     * itemId is matched against seriesId here, not streamId.
     */
    fun observeSeriesWithCategory(playlistId: String): Flow<List<SeriesWithCategory>>

    @Query(
        "SELECT s.*, c.name AS categoryName FROM favorites f JOIN live_streams s " +
            "ON s.playlistId = f.playlistId AND s.streamId = f.itemId LEFT JOIN categories c " +
            "ON c.playlistId = s.playlistId AND c.type = 'live' AND c.id = s.categoryId " +
            "WHERE f.playlistId = :playlistId AND f.type = 'live' ORDER BY f.addedAt DESC"
    )
    /**
     * Live favourites with no stored channel row are left out, as with movies.
     */
    fun observeLiveWithCategory(playlistId: String): Flow<List<LiveStreamWithCategory>>

    /**
     * Only the channel ids, in no guaranteed order.
     */
    @Query("SELECT channelId FROM m3u_favorites WHERE playlistId = :playlistId")
    fun observeM3u(playlistId: String): Flow<List<String>>

    @Query("SELECT EXISTS(SELECT 1 FROM m3u_favorites WHERE playlistId = :playlistId AND channelId = :channelId)")
    suspend fun isM3uFavorite(playlistId: String, channelId: String): Boolean

    /**
     * IGNORE makes starring an already starred channel a no-op; unlike upsert, it leaves the
     * existing row unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertM3u(row: M3uFavoriteEntity)

    @Query("DELETE FROM m3u_favorites WHERE playlistId = :playlistId AND channelId = :channelId")
    suspend fun deleteM3u(playlistId: String, channelId: String)
}

@Dao
interface WatchHistoryDao {
    /**
     * Most recently updated entries come first.
     */
    @Query("SELECT * FROM watch_history WHERE playlistId = :playlistId ORDER BY updatedAt DESC")
    fun observe(playlistId: String): Flow<List<WatchHistoryEntity>>

    /**
     * Keyed by (playlistId, type, itemId), so saving a new position overwrites the old one and
     * each item keeps a single row.
     */
    @Upsert
    suspend fun upsert(row: WatchHistoryEntity)
}
