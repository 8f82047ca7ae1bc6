/*
 * Chooses what the playlist dashboard's scaffold body shows, based on the load state and the three
 * category lists: live, VOD and series. All state arrives as Compose State holders read during
 * composition, so a change in any of them recomposes the choice. The callbacks and per-category
 * stream maps are not used here; they are passed on unchanged to the dashboard content.
 * playlistState, scope and store serve only the retry action.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.search.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scaffold body of the playlist dashboard: an error view or a loading view while no
 * categories are available yet, otherwise the dashboard content.
 */
class PlaylistDashboardScreenContent(
    val playlistState: MutableState<Playlist?>,
    val scope: CoroutineScope,
    val store: PlaylistContentStore,
    val loadError: State<String?>,
    val liveCats: State<List<CategoryEntity>>,
    val vodCats: State<List<CategoryEntity>>,
    val seriesCats: State<List<CategoryEntity>>,
    val isLoading: State<Boolean>,
    val loadingMessage: State<String>,
    val pagerState: PagerState,
    val playlistId: String,
    val onOpenLiveCategory: (String) -> Unit,
    val onPlayLive: (Int) -> Unit,
    val onOpenMovie: (Int) -> Unit,
    val onResumeEpisode: (String) -> Unit,
    val onOpenVodCategory: (String) -> Unit,
    val onOpenSeries: (Int) -> Unit,
    val onOpenSeriesCategory: (String) -> Unit,
    val appVersion: String,
    val onOpenDownloads: () -> Unit,
    val onOpenHistory: () -> Unit,
    val onBack: () -> Unit,
    val liveByCategory: State<Map<String, List<LiveStreamWithCategory>>>,
    val streamsLoaded: State<Boolean>,
    val vodByCategory: State<Map<String, List<VodStreamWithCategory>>>,
    val seriesByCategory: State<Map<String, List<SeriesWithCategory>>>,
    val searchRequest: MutableState<Pair<SearchFilter, Int>?>,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val currentError = loadError.value
        // Error takes precedence over loading: with an error and no categories in any tab, the
        // error view is shown even if isLoading is still true.
        if (currentError != null && liveCats.value.isEmpty() && vodCats.value.isEmpty() && seriesCats.value.isEmpty()) {
            // Retry does nothing when no playlist is set yet; otherwise store.retry runs in a
            // coroutine launched on scope, so the click handler returns at once.
            ErrorState(onRetry = {
                val pl = playlistState.value ?: return@ErrorState
                scope.launch { store.retry(pl) }
            }, error = loadError.value ?: "Bilinmeyen hata", modifier =
                Modifier.padding(innerPadding))
        } else if (isLoading.value && liveCats.value.isEmpty() && vodCats.value.isEmpty() && seriesCats.value.isEmpty()) {
            // Reached only without a displayable error; the loading view shows loadingMessage
            // while every category list is still empty.
            LoadingState(message = loadingMessage.value, modifier = Modifier.padding(innerPadding))
        } else {
            val modifier = Modifier.fillMaxSize().padding(innerPadding)
            // Once any category list has entries, the content is shown regardless of error or
            // loading, and PlaylistShelfWidthContent receives the BoxWithConstraints scope as
            // this.
            BoxWithConstraints(modifier = modifier,
                content = { PlaylistShelfWidthContent(pagerState, playlistId, onOpenLiveCategory,
                    onPlayLive, onOpenMovie, onResumeEpisode, onOpenVodCategory, onOpenSeries,
                    onOpenSeriesCategory, appVersion, onOpenDownloads, onOpenHistory, onBack,
                    liveCats, liveByCategory, streamsLoaded, vodCats, vodByCategory, seriesCats,
                    seriesByCategory, searchRequest)(this) })
        }
    }
}
