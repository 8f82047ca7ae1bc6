/*
 * Picks the body composable for one dashboard pager page by its index and forwards the caller's
 * state and callbacks to it: 0 live, 1 movies, 2 series, 3 playlist settings, 4 search, and any
 * other index draws nothing. The media tabs read their categories, per-category maps and loaded
 * flag from State holders, so reading .value here recomposes the page when the owner updates them.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.ui.search.SearchBody
import com.solletra.mobile.ui.search.SearchFilter
import com.solletra.mobile.ui.settings.PlaylistSettingsBody

/** Content of one dashboard pager page: live, movies, series, settings, search. */
@Composable
internal fun PagerPageContent(
    page: Int,
    playlistId: String,
    liveCats: State<List<CategoryEntity>>,
    liveByCategory: State<Map<String, List<LiveStreamWithCategory>>?>,
    streamsLoaded: State<Boolean>,
    vodCats: State<List<CategoryEntity>>,
    vodByCategory: State<Map<String, List<VodStreamWithCategory>>?>,
    seriesCats: State<List<CategoryEntity>>,
    seriesByCategory: State<Map<String, List<SeriesWithCategory>>?>,
    searchRequest: MutableState<Pair<SearchFilter, Int>?>,
    onOpenLiveCategory: (String) -> Unit,
    onOpenVodCategory: (String) -> Unit,
    onOpenSeries: (Int) -> Unit,
    onOpenSeriesCategory: (String) -> Unit,
    onPlayLive: (Int) -> Unit,
    onOpenMovie: (Int) -> Unit,
    onResumeEpisode: (String) -> Unit,
    onOpenDownloads: () -> Unit,
    onOpenHistory: () -> Unit,
    onBack: () -> Unit,
    appVersion: String,
) {
    // Keep settings at index 3, because the top bar's settings button scrolls to page 3 and its
    // title label is looked up in TAB_ITEMS by this same page number.
    when (page) {
        0 -> {
            // streamsLoading is the inverse of the one streamsLoaded flag shared by all three
            // media tabs, so they leave their loading state together, and a null per-category map
            // is handed on as is.
            LiveTabBody(
                playlistId = playlistId,
                categories = liveCats.value,
                streamsByCategory = liveByCategory.value,
                streamsLoading = !streamsLoaded.value,
                onOpenCategory = onOpenLiveCategory,
                onPlayStream = onPlayLive,
                onOpenMovie = onOpenMovie,
                onResumeEpisode = onResumeEpisode,
            )
        }
        1 -> {
            // onOpenMovie fills both onOpenStream and onOpenMovie, so either route opens the same
            // movie by id, while onPlayLive still plays live streams from here.
            MoviesTabBody(
                playlistId = playlistId,
                categories = vodCats.value,
                streamsByCategory = vodByCategory.value,
                streamsLoading = !streamsLoaded.value,
                onOpenStream = onOpenMovie,
                onOpenCategory = onOpenVodCategory,
                onOpenMovie = onOpenMovie,
                onResumeEpisode = onResumeEpisode,
                onPlayStream = onPlayLive,
            )
        }
        2 -> {
            // The series tab receives onPlayLive under the name onPlayChannel, and it opens a
            // series by its Int id but a category by its String id.
            SeriesTabBody(
                playlistId = playlistId,
                categories = seriesCats.value,
                streamsByCategory = seriesByCategory.value,
                streamsLoading = !streamsLoaded.value,
                onOpenSeries = onOpenSeries,
                onOpenCategory = onOpenSeriesCategory,
                onOpenMovie = onOpenMovie,
                onResumeEpisode = onResumeEpisode,
                onPlayChannel = onPlayLive,
            )
        }
        3 -> {
            PlaylistSettingsBody(
                playlistId = playlistId,
                appVersion = appVersion,
                onOpenDownloads = onOpenDownloads,
                onOpenHistory = onOpenHistory,
                onBack = onBack,
                modifier = Modifier.fillMaxSize(),
            )
        }
        4 -> {
            // The filter-and-Int request is read during composition and passed only as the initial
            // request, so SearchBody gets the same value on every recomposition until the owner
            // changes it; settings and search alone get fillMaxSize here.
            val req = searchRequest.value
            SearchBody(
                playlistId = playlistId,
                onOpenMovie = onOpenMovie,
                onOpenSeries = onOpenSeries,
                onPlayStream = onPlayLive,
                initialRequest = req,
                modifier = Modifier.fillMaxSize(),
            )
        }
        else -> {}
    }
}
