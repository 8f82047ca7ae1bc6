/*
 * Lays out an Xtream playlist's dashboard: a five-page pager switched by a bottom navigation bar,
 * a top bar, the page content, and a bottom sheet for hiding categories. Catalogue data comes from
 * the playlist content store provided through composition locals; each store flow is collected
 * here as State and passed down unread, so only the composables that read a value recompose when
 * it changes. Navigation callbacks are published to DashboardCallbacks after every composition,
 * while the content receives stateless Dashboard action objects. The picker sheet exists only
 * while pickerType holds a category type.
 */
package com.solletra.mobile.ui.dashboard

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.outlined.LiveTv
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.LocalPlaylistContentStore
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.search.SearchFilter
import com.solletra.mobile.ui.theme.GuideOrange

/** A dashboard page's tab: its label and its bar icons. */
internal class TabItem(@StringRes val label: Int, val bar: BarTab)

/** The pager's pages in order: 0 live, 1 movies, 2 series, 3 settings, 4 search. */
internal val TAB_ITEMS = listOf(
    TabItem(R.string.screen_live_tv, BarTab(Icons.Outlined.LiveTv, Icons.Filled.LiveTv)),
    TabItem(R.string.screen_movies, BarTab(Icons.Outlined.Movie, Icons.Filled.Movie)),
    TabItem(R.string.screen_series, BarTab(Icons.Outlined.Tv, Icons.Filled.Tv)),
    TabItem(R.string.screen_settings, BarTab(Icons.Outlined.Settings, Icons.Filled.Settings)),
    TabItem(R.string.screen_search, BarTab(Icons.Outlined.Search, Icons.Filled.Search)),
)
/**
 * Mapped from TAB_ITEMS, so index n is the label of page n.
 */
internal val TAB_TITLE_IDS = TAB_ITEMS.map { it.label }

/** The category type of the media pages 0–2. */
internal fun tabTypeFor(page: Int): String = when (page) {
    // Only pages 0 and 1 have their own type; every other page, including 3, 4 or a negative
    // number, yields series.
    0 -> "live"
    1 -> "vod"
    else -> "series"
}

/**
 * The dashboard of an Xtream playlist: loads its catalogue on entry and shows the live, movies,
 * series, settings and search pages with their tab bar, and the hidden-categories picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistDashboardScreen(
    playlistId: String,
    onBack: () -> Unit,
    onOpenMovie: (Int) -> Unit,
    onOpenSeries: (Int) -> Unit,
    onOpenLiveCategory: (String) -> Unit,
    onOpenVodCategory: (String) -> Unit,
    onOpenSeriesCategory: (String) -> Unit,
    onOpenFavorites: (String) -> Unit,
    onPlayChannel: (Int) -> Unit,
    appVersionLabel: String,
    onOpenDownloads: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenSearch: () -> Unit,
    onPlaySeriesEpisode: (String) -> Unit,
) {
    // Throws ClassCastException if the application object is not a SolleTraApp.
    val app = LocalContext.current.applicationContext as SolleTraApp
    val store = LocalPlaylistContentStore.current
    val repository = LocalPlaylistRepository.current
    val scope = rememberCoroutineScope()
    // Keyed on playlistId, so another id starts again from null; it stays null if the repository
    // has no playlist with that id.
    val playlist = remember(playlistId) { mutableStateOf<Playlist?>(null) }
    // Starts as null; the top bar and the page content both receive this same state object, so a
    // value set by one is read by the other.
    val searchRequest = remember { mutableStateOf<Pair<SearchFilter, Int>?>(null) }
    // Null keeps the picker sheet closed; a type string opens it for that type's categories.
    val pickerType = remember { mutableStateOf<String?>(null) }
    // DashboardPageCount runs its effect each time the pager asks and always answers 5, which
    // matches the size of TAB_ITEMS.
    val pagerState = rememberPagerState(pageCount = DashboardPageCount())

    // Runs after each successful composition, so DashboardCallbacks always holds the lambdas of
    // the latest one and a discarded composition publishes nothing.
    SideEffect {
        DashboardCallbacks.openLiveCategory = onOpenLiveCategory
        DashboardCallbacks.openVodCategory = onOpenVodCategory
        DashboardCallbacks.openSeriesCategory = onOpenSeriesCategory
        DashboardCallbacks.playChannel = onPlayChannel
        DashboardCallbacks.openMovie = onOpenMovie
        DashboardCallbacks.openSeries = onOpenSeries
        DashboardCallbacks.playEpisode = onPlaySeriesEpisode
        DashboardCallbacks.openDownloads = onOpenDownloads
        DashboardCallbacks.openHistory = onOpenHistory
        DashboardCallbacks.back = onBack
        DashboardCallbacks.hiddenCategories = app.hiddenCategories
    }

    // Restarted, cancelling the previous run, whenever playlistId changes; an unknown id returns
    // early, so no load starts and playlist stays null. The playlist is set before loadPlaylist
    // runs.
    LaunchedEffect(playlistId) {
        val found = repository.find(playlistId) ?: return@LaunchedEffect
        playlist.value = found
        loadPlaylist(store, found)
    }
    // The dashboard's copy follows the stored playlist, so that every sync uses its current settings.
    LaunchedEffect(playlistId) {
        // The collection lasts while this screen stays composed with the same id; an emitted list
        // without this playlist leaves the last copy in place rather than clearing it.
        repository.observeAll().collect { all -> all.find { it.id == playlistId }?.let { playlist.value = it } }
    }

    // Collected without an initial value, so these store members are StateFlows and their current
    // values show at once.
    val liveCats = store.liveCategories.collectAsState()
    val vodCats = store.vodCategories.collectAsState()
    val seriesCats = store.seriesCategories.collectAsState()
    val liveByCategory = store.liveStreamsByCategoryId.collectAsState()
    val vodByCategory = store.vodStreamsByCategoryId.collectAsState()
    val seriesByCategory = store.seriesByCategoryId.collectAsState()
    val streamsLoaded = store.streamsLoaded.collectAsState()
    val isLoading = store.isLoading.collectAsState()
    val loadingMessage = store.loadingMessage.collectAsState()
    val loadError = store.loadError.collectAsState()

    Scaffold(
        topBar = {
            TopBarContent(
                pagerState, liveByCategory, vodByCategory, seriesByCategory, onBack, scope,
                onOpenFavorites, playlist, store, searchRequest, pickerType, isLoading,
            )
        },
        bottomBar = {
            NavigationBar {
                // The forEachIndexed index is the page number, so bar item n scrolls to page n and
                // is selected while the pager shows it.
                TAB_ITEMS.forEachIndexed { page, tab ->
                    val selected = pagerState.currentPage == page
                    NavigationBarItem(
                        selected = selected,
                        onClick = { scope.scrollToPage(pagerState, page) },
                        icon = { DashboardRailTabIcon(selected, tab.bar)() },
                        label = { DashboardRailTabLabel(page, selected)() },
                    )
                }
            }
        },
    ) { innerPadding ->
        PlaylistDashboardScreenContent(
            playlistState = playlist,
            scope = scope,
            store = store,
            loadError = loadError,
            liveCats = liveCats,
            vodCats = vodCats,
            seriesCats = seriesCats,
            isLoading = isLoading,
            loadingMessage = loadingMessage,
            pagerState = pagerState,
            playlistId = playlistId,
            onOpenLiveCategory = DashboardOpenLiveCategoryAction(),
            onPlayLive = DashboardPlayChannelAction(),
            onOpenMovie = DashboardOpenMovieAction(),
            onResumeEpisode = DashboardPlayEpisodeAction(),
            onOpenVodCategory = DashboardOpenVodCategoryAction(),
            onOpenSeries = DashboardOpenSeriesAction(),
            onOpenSeriesCategory = DashboardOpenSeriesCategoryAction(),
            appVersion = appVersionLabel,
            onOpenDownloads = DashboardOpenDownloadsAction(),
            onOpenHistory = DashboardOpenHistoryAction(),
            onBack = DashboardBackAction(),
            liveByCategory = liveByCategory,
            streamsLoaded = streamsLoaded,
            vodByCategory = vodByCategory,
            seriesByCategory = seriesByCategory,
            searchRequest = searchRequest,
        )(innerPadding)
    }

    // A non-null type composes the sheet below; setting pickerType back to null removes it.
    val type = pickerType.value
    if (type != null) {
        // Created inside the if, so each opening of the sheet gets a fresh sheet state.
        val sheetState = rememberModalBottomSheetState()
        // Any type other than live and vod shows series categories, matching the fallback in
        // tabTypeFor.
        val categories = when (type) {
            "live" -> liveCats.value
            "vod" -> vodCats.value
            else -> seriesCats.value
        }
        // A dismiss request clears pickerType directly, without waiting on any job.
        ModalBottomSheet(onDismissRequest = { pickerType.value = null }, sheetState = sheetState) {
            HiddenCategoryPicker(playlistId, type, categories) {
                // invokeOnCompletion runs whether the job finishes or is cancelled, so after an OK
                // press the sheet is always removed, but only once that job ends.
                scope.hidePickerSheet(sheetState).invokeOnCompletion { pickerType.value = null }
            }
        }
    }
}

/** Ticks over the categories of one type: a ticked one shows on its tab, an unticked one is hidden. */
@Composable
private fun HiddenCategoryPicker(
    playlistId: String,
    type: String,
    categories: List<CategoryEntity>,
    onDone: () -> Unit,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    // Remembered per playlist and type, so recomposition keeps one flow; it is collected without
    // an initial value, so it is a StateFlow.
    val hidden by remember(playlistId, type) { app.hiddenCategories.hidden(playlistId, type) }.collectAsState()
    // Same fallback as the category list: any type besides live and vod toggles series categories.
    val onToggle: (CategoryEntity) -> Unit = when (type) {
        "live" -> DashboardToggleLiveHiddenAction()
        "vod" -> DashboardToggleVodHiddenAction()
        else -> DashboardToggleSeriesHiddenAction()
    }
    Column(Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(
                    when (type) {
                        "live" -> R.string.picker_live_categories
                        "vod" -> R.string.picker_vod_categories
                        else -> R.string.picker_series_categories
                    },
                ),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onDone) { Text(stringResource(R.string.common_ok)) }
        }
        LazyColumn {
            // Keyed by category id, so ids must be unique within one list or LazyColumn throws.
            items(categories, key = { it.id }) { category ->
                Row(
                    Modifier.fillMaxWidth().clickable { onToggle(category) }.padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A category is ticked when its id is not hidden; the row click and the
                    // checkbox both call onToggle and the checkbox's new value is ignored, so the
                    // tick changes only once hidden emits.
                    Checkbox(checked = category.id !in hidden, onCheckedChange = { onToggle(category) })
                    Text(category.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}

/** The top bar's title: the page's label over the catalogue's item count, which counts up to changes. */
@Composable
internal fun CountTicker(label: String, count: Int) {
    // On first composition this shows count directly; later changes animate from the value now on
    // screen to the new count, so a jump from 0 to 1200 counts up through the numbers between.
    val shown by animateIntAsState(count, label = "count")
    Column {
        Text(
            label,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text("$shown", style = MaterialTheme.typography.labelMedium, color = GuideOrange, maxLines = 1)
    }
}

/** The load failed before any category arrived: the error with a retry button. */
@Composable
internal fun ErrorState(onRetry: () -> Unit, error: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside
    // fillMaxSize and the 32 dp padding.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(error, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.error)
        // retryButtonContent is a top-level val, so every call passes the same content lambda.
        Button(onClick = onRetry, content = retryButtonContent)
    }
}

/** The first load is running: a spinner with the load's progress message. */
@Composable
internal fun LoadingState(message: String, modifier: Modifier = Modifier) {
    // Same centred column as ErrorState, so switching between loading and error keeps the layout.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        Text(message, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
