/*
 * Searches one playlist from a debounced query. The playlist's kind is looked up once, its M3U
 * channels are collected from the database into an index, and the content store supplies three
 * more indexes. A LaunchedEffect keyed on the trimmed query, the kind and every index waits out
 * the debounce, then runs searchHits off the main thread. It writes the results and a searching
 * flag, which SearchScreenContent reads to choose between hint, spinner, empty message and list.
 * The key helpers prefix each id with its source type.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.M3uChannelEntity
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.data.rememberSearchIndex
import com.solletra.mobile.model.PlaylistKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The search route: an M3U playlist's channels, or an Xtream playlist's live channels, movies and
 * series as the content store holds them, searched once typing pauses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    playlistId: String,
    onBack: () -> Unit,
    onChannelClick: (Int) -> Unit,
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    onPlayM3u: (String) -> Unit,
) {
    // The cast throws ClassCastException unless the application object is a SolleTraApp.
    val app = LocalContext.current.applicationContext as SolleTraApp
    // Stays null until the lookup finishes, and also stays null if find returns no playlist.
    val kind = remember { mutableStateOf<PlaylistKind?>(null) }
    LaunchedEffect(playlistId) { kind.value = app.playlistRepository.find(playlistId)?.kind }
    // remember(playlistId) keeps one Flow across recompositions, so collection is not restarted on
    // every recomposition. The list is empty until the first emission.
    val channels by remember(playlistId) { app.database.m3uChannelDao().observe(playlistId) }
        .collectAsStateWithLifecycle(emptyList())
    val m3uIndex = rememberSearchIndex(channels) { it.name }
    val (liveIndex, vodIndex, seriesIndex) = rememberCatalogIndexes(app.contentStore)

    // Only the query survives recreation through rememberSaveable; results and searching are
    // recomputed by the effect below.
    val query = rememberSaveable { mutableStateOf("") }
    val results = remember { mutableStateOf(emptyList<SearchHit>()) }
    val searching = remember { mutableStateOf(false) }
    // Trimming means that typing a trailing space leaves the key unchanged, so no new search
    // starts.
    val trimmed = query.value.trim()
    // Any key change cancels the running block, which makes the delay a debounce: each edit
    // restarts the wait. A new index value reruns the search for the same text.
    LaunchedEffect(trimmed, kind.value, m3uIndex.value, liveIndex.value, vodIndex.value, seriesIndex.value) {
        // For example, "a" or "  " clears the list at once, with no delay.
        if (trimmed.length < 2) {
            results.value = emptyList()
            searching.value = false
            return@LaunchedEffect
        }
        // The flag is set before the wait, and the old results are kept, so earlier hits stay
        // listed while the new search is pending.
        searching.value = true
        delay(SEARCH_DEBOUNCE_MS)
        // The search runs on Dispatchers.Default. If this run is cancelled, results is left as it
        // was.
        results.value = withContext(Dispatchers.Default) {
            searchHits(trimmed, kind, m3uIndex, liveIndex, vodIndex, seriesIndex)
        }
        searching.value = false
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_search)) },
                navigationIcon = { SearchBackButton(onBack)() },
            )
        },
    ) { innerPadding ->
        SearchScreenContent(trimmed, onChannelClick, onMovieClick, onSeriesClick, onPlayM3u, query, results, searching)(innerPadding)
    }
}

/** One hit of the search route; the click handling is [SearchItemContent]'s. */
@Composable
internal fun LazyItemScope.SearchResultItem(
    hit: SearchHit,
    onOpenLive: (Int) -> Unit,
    onOpenMovie: (Int) -> Unit,
    onOpenSeries: (Int) -> Unit,
    onPlayM3uChannel: (String) -> Unit,
) = SearchItemContent(listOf(hit), onOpenLive, onOpenMovie, onOpenSeries, onPlayM3uChannel)(this, 0)

/** A hit as a [ResultRow], its type label ahead of its category or group. */
@Composable
internal fun SearchRow(hit: SearchHit, onClick: () -> Unit) = ResultRow(
    title = hit.title,
    categoryName = listOfNotNull(hit.typeLabel, hit.subtitle?.takeIf { it.isNotBlank() }).joinToString(" · "),
    imageUrl = hit.image,
    fallbackIcon = hit.icon,
    onClick = onClick,
)

/** List keys of the search route's items. */
internal object SearchScreenItems {
    // This key is used as a LazyColumn item key, so it must be unique within one result list.
    fun hitKey(hit: SearchHit): Any = hit.key
}

// Row keys carrying the source type, as SearchHit.key does, so rows of different sources never share one.
internal fun liveStreamKey(row: LiveStreamWithCategory): Any = "live-${row.stream.streamId}"
/**
 * For example, stream id 42 gives "live-42" as a live row and "vod-42" as a movie, so the two keys
 * never clash.
 */
internal fun vodStreamKey(row: VodStreamWithCategory): Any = "vod-${row.stream.streamId}"
internal fun seriesKey(row: SeriesWithCategory): Any = "series-${row.series.seriesId}"
internal fun m3uChannelKey(channel: M3uChannelEntity): Any = "m3u-${channel.id}"
