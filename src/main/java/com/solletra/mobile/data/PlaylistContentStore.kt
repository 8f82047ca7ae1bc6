/*
 * Holds the shown playlist's catalogue in StateFlows that screens collect. show clears them when
 * the playlist changes, and reload fills them from the DAOs, grouping streams by category id. sync
 * fetches the server's lists, filters and numbers them, and writes them in one transaction. The
 * public suspend entry points share one mutex, so a load, reload or sync finishes before another
 * starts; catalogStats is the one reader that runs outside it. loadPlaylistSuspending also drives
 * isLoading, loadingMessage and loadError for the whole operation.
 */
package com.solletra.mobile.data

import android.content.Context
import androidx.room.withTransaction
import com.solletra.mobile.R
import com.solletra.mobile.data.local.AppDatabase
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesEntity
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamEntity
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamCategory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The catalogue of the Xtream playlist on screen: its categories and streams grouped by category,
 * read from the database, plus the sync that replaces the stored catalogue with the server's.
 * Loads and syncs run one at a time.
 */
class PlaylistContentStore(
    private val context: Context,
    val database: AppDatabase,
    private val clientFactory: (Playlist) -> XtreamApiClient = XtreamApiClientFactory,
) {
    /** How many live channels, movies and series a playlist has stored. */
    data class CatalogStats(val liveCount: Int, val vodCount: Int, val seriesCount: Int)

    /**
     * Mutex is not reentrant. The private helpers never lock, so public functions can call them
     * inside withLock, but calling a public entry point from inside one would suspend forever.
     */
    private val mutex = Mutex()
    /**
     * Changed only by show, which always runs under the mutex.
     */
    private var shownPlaylistId: String? = null

    private val _liveCategories = MutableStateFlow<List<CategoryEntity>>(emptyList())
    private val _vodCategories = MutableStateFlow<List<CategoryEntity>>(emptyList())
    private val _seriesCategories = MutableStateFlow<List<CategoryEntity>>(emptyList())
    private val _liveStreams = MutableStateFlow<Map<String, List<LiveStreamWithCategory>>>(emptyMap())
    private val _vodStreams = MutableStateFlow<Map<String, List<VodStreamWithCategory>>>(emptyMap())
    private val _series = MutableStateFlow<Map<String, List<SeriesWithCategory>>>(emptyMap())
    /**
     * Stays false from a playlist switch until reload has filled every flow, which lets a screen
     * tell "not loaded yet" apart from an empty catalogue.
     */
    private val _streamsLoaded = MutableStateFlow(false)
    private val _isLoading = MutableStateFlow(false)
    /**
     * Every load resets it to this text in its finally block.
     */
    private val _loadingMessage = MutableStateFlow(context.getString(R.string.common_loading))
    private val _loadError = MutableStateFlow<String?>(null)

    val liveCategories: StateFlow<List<CategoryEntity>> = _liveCategories.asStateFlow()
    val vodCategories: StateFlow<List<CategoryEntity>> = _vodCategories.asStateFlow()
    val seriesCategories: StateFlow<List<CategoryEntity>> = _seriesCategories.asStateFlow()
    val liveStreamsByCategoryId: StateFlow<Map<String, List<LiveStreamWithCategory>>> = _liveStreams.asStateFlow()
    val vodStreamsByCategoryId: StateFlow<Map<String, List<VodStreamWithCategory>>> = _vodStreams.asStateFlow()
    val seriesByCategoryId: StateFlow<Map<String, List<SeriesWithCategory>>> = _series.asStateFlow()
    val streamsLoaded: StateFlow<Boolean> = _streamsLoaded.asStateFlow()
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    val loadingMessage: StateFlow<String> = _loadingMessage.asStateFlow()
    val loadError: StateFlow<String?> = _loadError.asStateFlow()

    /**
     * Shows [playlist]'s stored catalogue; an Xtream playlist with nothing stored yet is synced from
     * its server first. A failure is published as [loadError] instead of thrown.
     */
    suspend fun loadPlaylistSuspending(playlist: Playlist) = mutex.withLock {
        _isLoading.value = true
        _loadError.value = null
        try {
            show(playlist.id)
            // A sync on load happens only for an Xtream playlist with zero stored categories. A
            // server that returns no categories, or only filtered ones, therefore triggers a sync
            // on every load.
            if (playlist.kind == PlaylistKind.XTREAM && database.categoryDao().count(playlist.id) == 0) {
                sync(playlist) { _loadingMessage.value = it }
            }
            // If sync throws, this line is skipped and only the error is published. When the
            // playlist changed, show has already emptied the flows.
            reload(playlist.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // For example, an IOException with no message publishes "IOException".
            _loadError.value = e.message ?: e::class.java.simpleName
        } finally {
            _isLoading.value = false
            _loadingMessage.value = context.getString(R.string.common_loading)
        }
    }

    /**
     * Same as a fresh load, including the sync when no categories are stored.
     */
    suspend fun retry(playlist: Playlist) = loadPlaylistSuspending(playlist)

    /**
     * Holds the lock but touches no loading flags, and any exception reaches the caller.
     */
    suspend fun reloadFromDatabase(playlistId: String) = mutex.withLock { reload(playlistId) }

    /**
     * Pulls [playlist]'s categories and live, VOD and series lists from its server, reporting each
     * step through [onProgress], drops adult content when the playlist filters it, and replaces the
     * stored rows in one transaction. Throws when the server can't be read; the old rows then stay.
     */
    suspend fun syncFromNetworkReplacingLocal(playlist: Playlist, onProgress: (String) -> Unit) =
        mutex.withLock { sync(playlist, onProgress) }

    /**
     * Runs outside the mutex, so it can be called while a load or sync is in progress.
     */
    suspend fun catalogStats(playlistId: String): CatalogStats = CatalogStats(
        liveCount = database.liveStreamDao().count(playlistId),
        vodCount = database.vodStreamDao().count(playlistId),
        seriesCount = database.seriesDao().count(playlistId),
    )

    /**
     * Every server list is fetched before anything is written, so a failure in any request leaves
     * the stored rows untouched.
     */
    private suspend fun sync(playlist: Playlist, onProgress: (String) -> Unit) {
        fun step(res: Int) = onProgress(context.getString(res))
        step(R.string.sync_preparing)
        val client = clientFactory(playlist)
        step(R.string.sync_categories)
        val liveCats = client.liveCategories()
        val vodCats = client.vodCategories()
        val seriesCats = client.seriesCategories()
        step(R.string.sync_live)
        val live = client.liveStreams()
        step(R.string.sync_movies)
        val vod = client.vodStreams()
        step(R.string.sync_series)
        val series = client.series()

        step(R.string.sync_list_preparing)
        val pid = playlist.id
        val filter = playlist.filterAdultContent
        // With the filter on, adult categories are dropped with everything in them, and so is any
        // stream the server marks as adult.
        val adultIds = { cats: List<XtreamCategory> ->
            if (filter) cats.filter { ADULT.containsMatchIn(it.categoryName.orEmpty()) }.mapNotNull { it.categoryId }.toSet()
            else emptySet()
        }
        val adultLive = adultIds(liveCats)
        val adultVod = adultIds(vodCats)
        val adultSeries = adultIds(seriesCats)
        // Null ids are dropped and only the first of each duplicate id is kept. The index is the
        // position after filtering, e.g. ids [1, null, 2, 1] give 1→0 and 2→1.
        fun categories(type: String, cats: List<XtreamCategory>, adult: Set<String>) =
            cats.filter { it.categoryId != null && it.categoryId !in adult }
                .distinctBy { it.categoryId }
                .mapIndexed { index, c -> CategoryEntity(pid, type, c.categoryId!!, c.categoryName.orEmpty(), index) }
        val categoryRows = categories("live", liveCats, adultLive) +
            categories("vod", vodCats, adultVod) + categories("series", seriesCats, adultSeries)
        // The row id is "pid:streamId", e.g. "p1:42", so the same server id in two playlists does
        // not collide. A missing num becomes the position among kept rows plus one, a blank icon
        // becomes null, and an unparsable added becomes 0. Streams with a null category id are
        // kept.
        val liveRows = live.filter { it.streamId != null && !(filter && (it.isAdult == 1 || it.categoryId in adultLive)) }
            .distinctBy { it.streamId }
            .mapIndexed { index, s ->
                LiveStreamEntity(
                    id = "$pid:${s.streamId}", playlistId = pid, streamId = s.streamId!!, num = s.num ?: (index + 1),
                    name = s.name.orEmpty(), streamIcon = s.streamIcon?.takeIf { it.isNotBlank() },
                    categoryId = s.categoryId, epgChannelId = s.epgChannelId, added = s.added?.toLongOrNull() ?: 0L,
                )
            }
        // Uses the same rules as live streams and also carries the rating and container extension.
        val vodRows = vod.filter { it.streamId != null && !(filter && (it.isAdult == 1 || it.categoryId in adultVod)) }
            .distinctBy { it.streamId }
            .mapIndexed { index, s ->
                VodStreamEntity(
                    id = "$pid:${s.streamId}", playlistId = pid, streamId = s.streamId!!, num = s.num ?: (index + 1),
                    name = s.name.orEmpty(), streamIcon = s.streamIcon?.takeIf { it.isNotBlank() },
                    categoryId = s.categoryId, rating = s.rating, containerExtension = s.containerExtension,
                    added = s.added?.toLongOrNull() ?: 0L,
                )
            }
        // Series are filtered by adult category only. lastModified falls back to 0 when it does
        // not parse.
        val seriesRows = series.filter { it.seriesId != null && !(filter && it.categoryId in adultSeries) }
            .distinctBy { it.seriesId }
            .mapIndexed { index, s ->
                SeriesEntity(
                    id = "$pid:${s.seriesId}", playlistId = pid, seriesId = s.seriesId!!, num = s.num ?: (index + 1),
                    name = s.name.orEmpty(), cover = s.cover?.takeIf { it.isNotBlank() }, categoryId = s.categoryId,
                    plot = s.plot, genre = s.genre, releaseDate = s.releaseDate, rating = s.rating,
                    lastModified = s.lastModified?.toLongOrNull() ?: 0L,
                )
            }

        // Both messages are sent right before the single transaction that does the work.
        step(R.string.sync_clearing)
        step(R.string.sync_persisting)
        // If replaceLocalStreams throws, withTransaction rolls back and the previous rows remain.
        database.withTransaction {
            replaceLocalStreams(this, pid, categoryRows, liveRows, vodRows, seriesRows)
        }
    }

    /** Puts [playlistId] on screen: another playlist's catalogue must not show while this one loads. */
    private fun show(playlistId: String) {
        // For the same playlist the current flows are kept, so a retry or reload does not blank
        // the screen.
        if (shownPlaylistId == playlistId) return
        shownPlaylistId = playlistId
        // streamsLoaded turns false before the lists are emptied.
        _streamsLoaded.value = false
        _liveCategories.value = emptyList()
        _vodCategories.value = emptyList()
        _seriesCategories.value = emptyList()
        _liveStreams.value = emptyMap()
        _vodStreams.value = emptyMap()
        _series.value = emptyMap()
    }

    private suspend fun reload(playlistId: String) {
        // This also clears the flows when reloadFromDatabase is asked for a different playlist.
        show(playlistId)
        val categories = database.categoryDao()
        _liveCategories.value = categories.byType(playlistId, "live")
        _vodCategories.value = categories.byType(playlistId, "vod")
        _seriesCategories.value = categories.byType(playlistId, "series")
        // A stream with no category id goes under the empty key.
        _liveStreams.value = loadLiveStreams(this, playlistId).groupBy { it.stream.categoryId.orEmpty() }
        _vodStreams.value = loadVodStreams(this, playlistId).groupBy { it.stream.categoryId.orEmpty() }
        _series.value = loadSeriesStreams(this, playlistId).groupBy { it.series.categoryId.orEmpty() }
        // Set only after all six flows hold this playlist's data.
        _streamsLoaded.value = true
    }

    private companion object {
        /**
         * The pattern is unanchored, so it matches anywhere in a name, e.g. "Adulthood Docs"
         * matches through "adult".
         */
        val ADULT = Regex("adult|xxx|18\\+|\\+18", RegexOption.IGNORE_CASE)
    }
}
