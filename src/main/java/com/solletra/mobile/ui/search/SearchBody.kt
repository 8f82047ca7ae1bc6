/*
 * Searches the current playlist's live channels, movies and series by name and lists the hits in
 * sections. Typed text is trimmed and debounced. Once it rests for 300 ms and has at least two
 * characters, a coroutine on the default dispatcher searches the three name indexes, skips hidden
 * categories and writes three result lists. The filter chips only pick which of those lists show;
 * under ALL each section shows a short preview plus a link that switches to its own filter. Query
 * and filter are saved across recreation, while results are not saved and are recomputed.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.SearchIndex
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.data.rememberSearchIndex
import com.solletra.mobile.ui.theme.GuideOrange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Which result types a search lists. */
enum class SearchFilter { ALL, LIVE, MOVIES, SERIES }

/** How long typing must pause before the query is searched. */
internal const val SEARCH_DEBOUNCE_MS = 300L

/** Rows each section lists under [SearchFilter.ALL]; the rest sit behind its "more" link. */
internal const val SECTION_PREVIEW = 4

/**
 * The dashboard's search page: a name search over the playlist's live channels, movies and series,
 * leaving out hidden categories, listed in sections. [initialRequest] (filter, id) sets the filter
 * whenever its id changes.
 */
@Composable
fun SearchBody(
    playlistId: String,
    onOpenMovie: (Int) -> Unit,
    onOpenSeries: (Int) -> Unit,
    onPlayStream: (Int) -> Unit,
    initialRequest: Pair<SearchFilter, Int>?,
    modifier: Modifier = Modifier,
) {
    // Requires the app's Application to be SolleTraApp; any other type makes this cast throw.
    val app = LocalContext.current.applicationContext as SolleTraApp
    // Each value is a State holding an index or null, rebuilt when the store's lists change.
    val (liveIndex, vodIndex, seriesIndex) = rememberCatalogIndexes(app.contentStore)
    // Keyed on playlistId, so switching playlists builds new hidden-category flows. The two lines
    // below use the same key.
    val hiddenLive = remember(playlistId) { app.hiddenCategories.hidden(playlistId, "live") }.collectAsStateWithLifecycle()
    val hiddenVod = remember(playlistId) { app.hiddenCategories.hidden(playlistId, "vod") }.collectAsStateWithLifecycle()
    val hiddenSeries = remember(playlistId) { app.hiddenCategories.hidden(playlistId, "series") }.collectAsStateWithLifecycle()

    var query by rememberSaveable { mutableStateOf("") }
    // The first value comes from initialRequest; later requests are applied by the effect below.
    var filter by rememberSaveable { mutableStateOf(initialRequest?.first ?: SearchFilter.ALL) }
    // The id of the last request applied, so a page composed again doesn't apply it twice.
    var appliedRequestId by rememberSaveable { mutableStateOf<Int?>(null) }
    // For example, request (MOVIES, 7) applies MOVIES. If the user then picks LIVE and the page is
    // recreated with the same request, id 7 matches the saved id and LIVE stays. A later request
    // (SERIES, 8) switches to SERIES.
    LaunchedEffect(initialRequest) {
        if (initialRequest != null && initialRequest.second != appliedRequestId) {
            appliedRequestId = initialRequest.second
            filter = initialRequest.first
        }
    }
    // Remembered once, so every chip and every more link gets the same setter.
    val selectFilter = remember { { f: SearchFilter -> filter = f } }

    val trimmed = query.trim()
    // These are not saveable. After recreation they start empty, and the search runs again on the
    // restored query.
    val debouncedQuery = remember { mutableStateOf("") }
    val liveResults = remember { mutableStateOf(emptyList<LiveStreamWithCategory>()) }
    val movieResults = remember { mutableStateOf(emptyList<VodStreamWithCategory>()) }
    val seriesResults = remember { mutableStateOf(emptyList<SeriesWithCategory>()) }
    // Each change of trimmed cancels the waiting effect, so only a pause writes. For example,
    // typing "n", "ne", "new" 100 ms apart writes only "new", 300 ms after the last key.
    LaunchedEffect(trimmed) {
        delay(SEARCH_DEBOUNCE_MS)
        debouncedQuery.value = trimmed
    }
    // A change in the query, in any index or in any hidden set restarts this effect and cancels a
    // search still in progress.
    LaunchedEffect(
        debouncedQuery.value, liveIndex.value, vodIndex.value, seriesIndex.value,
        hiddenLive.value, hiddenVod.value, hiddenSeries.value,
    ) {
        // Below two characters all three result lists are cleared.
        if (debouncedQuery.value.length < 2) {
            SearchBodyResultsUpdate(emptyList(), emptyList(), emptyList(), liveResults, movieResults, seriesResults)(this)
        } else {
            // The search runs on the default dispatcher, off the main thread; updateSearchResults
            // writes the three result states.
            withContext(Dispatchers.Default) {
                updateSearchResults(
                    liveIndex, debouncedQuery, hiddenLive, vodIndex, hiddenVod, seriesIndex, hiddenSeries,
                    liveResults, movieResults, seriesResults,
                )
            }
        }
    }

    // Each lambda is remembered per callback and maps a row to the id that callback expects. It
    // stays the same lambda while the callback is unchanged.
    val onPlayLive = remember(onPlayStream) { { row: LiveStreamWithCategory -> onPlayStream(row.stream.streamId) } }
    val onOpenVod = remember(onOpenMovie) { { row: VodStreamWithCategory -> onOpenMovie(row.stream.streamId) } }
    val onOpenShow = remember(onOpenSeries) { { row: SeriesWithCategory -> onOpenSeries(row.series.seriesId) } }
    // ALL shows every type; any other filter empties the two lists it leaves out.
    val preview = filter == SearchFilter.ALL
    val live = if (preview || filter == SearchFilter.LIVE) liveResults.value else emptyList()
    val movies = if (preview || filter == SearchFilter.MOVIES) movieResults.value else emptyList()
    val series = if (preview || filter == SearchFilter.SERIES) seriesResults.value else emptyList()

    Column(modifier) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = {
                Text(
                    stringResource(
                        when (filter) {
                            // The placeholder names what the current filter searches.
                            SearchFilter.ALL -> R.string.search_hint_all
                            SearchFilter.LIVE -> R.string.search_hint_live
                            SearchFilter.MOVIES -> R.string.search_hint_movies
                            SearchFilter.SERIES -> R.string.search_hint_series
                        },
                    ),
                )
            },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    // Clearing shows the idle message at once; the effects empty the result lists
                    // after the debounce.
                    IconButton(onClick = { query = "" }) {
                        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.common_clear))
                    }
                }
            },
            singleLine = true,
        )
        // Scrolls sideways when the chips are wider than the screen.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One chip per filter, in enum order. remember(f) keeps each chip's click action
            // across recompositions.
            SearchFilter.entries.forEach { f ->
                FilterChip(
                    selected = filter == f,
                    onClick = remember(f) { SelectFilterAction(selectFilter, f) },
                    label = {
                        Text(
                            stringResource(
                                when (f) {
                                    SearchFilter.ALL -> R.string.search_type_all
                                    SearchFilter.LIVE -> R.string.search_type_live
                                    SearchFilter.MOVIES -> R.string.settings_vod_count
                                    SearchFilter.SERIES -> R.string.settings_series_count
                                },
                            ),
                        )
                    },
                )
            }
        }
        when {
            // This check reads the live trimmed text, not the debounced one, so the message
            // changes at once. An empty field or one with only spaces gives the idle message, and
            // "a" gives the minimum-length message.
            trimmed.length < 2 ->
                CenteredMessage(stringResource(if (trimmed.isEmpty()) R.string.empty_search_idle else R.string.search_min_chars))
            live.isEmpty() && movies.isEmpty() && series.isEmpty() ->
                // Until the typed query has been searched, a spinner rather than "no results".
                if (debouncedQuery.value == trimmed) {
                    CenteredMessage(stringResource(R.string.search_no_results_for, trimmed))
                } else {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // Under ALL each section lists its first rows, keyed with a per-type offset so keys
                // stay distinct across sections; a single type lists all its rows.
                if (live.isNotEmpty()) {
                    // For example, 10 live hits list 4 rows under ALL and all 10 under LIVE.
                    val rows = if (preview) live.take(SECTION_PREVIEW) else live
                    // The header gets the full list, so its count covers all hits and not just the
                    // rows shown.
                    item(key = "live-header") { LiveSectionHeader(live)(this) }
                    // The key provider differs between the preview and the full list; each row's
                    // content reads from rows by index.
                    items(
                        count = rows.size,
                        key = LiveResultKey.At(if (preview) LiveResultKey() else LiveSearchKey(), rows),
                        contentType = LiveResultContentType(ResultsNullContentType(), rows),
                    ) { LiveResultItem(rows, onPlayLive)(this, it) }
                    // The link appears only when the preview hides rows: with 5 or more hits under
                    // ALL. Exactly 4 hits show no link.
                    if (preview && live.size > SECTION_PREVIEW) {
                        item(key = "live-more") { LiveMoreSection(live, selectFilter)(this) }
                    }
                }
                // Same layout as the live section, with movie keys and its own more link.
                if (movies.isNotEmpty()) {
                    val rows = if (preview) movies.take(SECTION_PREVIEW) else movies
                    item(key = "vod-header") { MovieSectionHeader(movies)(this) }
                    items(
                        count = rows.size,
                        key = MovieResultKey.At(if (preview) MovieResultKey() else MovieSearchKey(), rows),
                        contentType = MovieResultContentType(MovieResultNoContentType, rows),
                    ) { MovieResultItem(rows, onOpenVod)(this, it) }
                    if (preview && movies.size > SECTION_PREVIEW) {
                        item(key = "vod-more") { MovieMoreSection(movies, selectFilter)(this) }
                    }
                }
                // Same layout again for series, the last section.
                if (series.isNotEmpty()) {
                    val rows = if (preview) series.take(SECTION_PREVIEW) else series
                    item(key = "series-header") { SeriesSectionHeader(series)(this) }
                    items(
                        count = rows.size,
                        key = SeriesResultKey.At(if (preview) SeriesResultKey() else SeriesSearchKey(), rows),
                        contentType = SeriesResultContentType(SeriesResultNoContentType, rows),
                    ) { SeriesResultItem(rows, onOpenShow)(this, it) }
                    if (preview && series.size > SECTION_PREVIEW) {
                        item(key = "series-more") { SeriesMoreSection(series, selectFilter)(this) }
                    }
                }
            }
        }
    }
}

/** The store's live, VOD and series lists, each flattened across categories and indexed by name. */
@Composable
internal fun rememberCatalogIndexes(
    store: PlaylistContentStore,
): Triple<State<SearchIndex<LiveStreamWithCategory>?>, State<SearchIndex<VodStreamWithCategory>?>, State<SearchIndex<SeriesWithCategory>?>> {
    // Each map is keyed by category id. Collecting with the lifecycle pauses updates while the
    // screen is below the started state.
    val live by store.liveStreamsByCategoryId.collectAsStateWithLifecycle()
    val vod by store.vodStreamsByCategoryId.collectAsStateWithLifecycle()
    val series by store.seriesByCategoryId.collectAsStateWithLifecycle()
    // remember flattens each map only when that map changes. rememberSearchIndex then indexes the
    // flat list by the stream name for live and VOD and by the series name for series.
    return Triple(
        rememberSearchIndex(remember(live) { live.values.flatten() }) { it.stream.name },
        rememberSearchIndex(remember(vod) { vod.values.flatten() }) { it.stream.name },
        rememberSearchIndex(remember(series) { series.values.flatten() }) { it.series.name },
    )
}

@Composable
private fun CenteredMessage(text: String) {
    // Fills the space below the chips, so the text sits in the middle of the results area.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** One result: its image (or [fallbackIcon] while there is none), title and category. */
@Composable
internal fun ResultRow(
    title: String,
    categoryName: String?,
    imageUrl: String?,
    fallbackIcon: ImageVector,
    onClick: () -> Unit,
) {
    // Clip comes before clickable, so the ripple keeps the rounded corners. Padding comes after,
    // so the padded strip also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is drawn first and the image is laid over it at the full size of the 48dp
            // box, so the icon shows until an image paints over it.
            Icon(fallbackIcon, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            // A null or blank URL skips loading entirely.
            if (!imageUrl.isNullOrBlank()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize(),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // With a null or blank category the title stands alone on the row.
            if (!categoryName.isNullOrBlank()) {
                Text(
                    categoryName,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** A section's title with its full result count. */
@Composable
internal fun SectionHeader(title: String, count: Int, icon: ImageVector) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = GuideOrange, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.width(6.dp))
        // For example, 12 hits read "(12)" after the title.
        Text("($count)", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Link to the rest of a section; [count] is how many rows it hides. */
@Composable
internal fun MoreLink(count: Int, onClick: () -> Unit) {
    // Appends the hidden count to the more-results text, for example "(+6)".
    TextButton(onClick = onClick) {
        Text("${stringResource(R.string.search_more_results)} (+$count)", color = GuideOrange)
    }
}
