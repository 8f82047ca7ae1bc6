/*
 * Builds the dashboard's paged body from a width-constrained box: the caller passes its
 * BoxWithConstraintsScope to invoke, and the box's maximum width becomes the shelf width for
 * everything beneath. Each page index from the pager goes to PagerPageContent along with every
 * callback and state holder this class keeps. The State objects are handed on as holders rather
 * than read here, so this function never reads their values. Only searchRequest is mutable, which
 * lets pages write to it.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.ui.search.SearchFilter

/**
 * The dashboard body, rendered inside a [BoxWithConstraintsScope]. It provides the available
 * width as [LocalShelfWidth] and renders the horizontal pager of the dashboard pages.
 */
internal class PlaylistShelfWidthContent(
    private val pagerState: PagerState,
    private val playlistId: String,
    private val onOpenLiveCategory: (String) -> Unit,
    private val onPlayLive: (Int) -> Unit,
    private val onOpenMovie: (Int) -> Unit,
    private val onResumeEpisode: (String) -> Unit,
    private val onOpenVodCategory: (String) -> Unit,
    private val onOpenSeries: (Int) -> Unit,
    private val onOpenSeriesCategory: (String) -> Unit,
    private val appVersion: String,
    private val onOpenDownloads: () -> Unit,
    private val onOpenHistory: () -> Unit,
    private val onBack: () -> Unit,
    private val liveCats: State<List<CategoryEntity>>,
    private val liveByCategory: State<Map<String, List<LiveStreamWithCategory>>>,
    private val streamsLoaded: State<Boolean>,
    private val vodCats: State<List<CategoryEntity>>,
    private val vodByCategory: State<Map<String, List<VodStreamWithCategory>>>,
    private val seriesCats: State<List<CategoryEntity>>,
    private val seriesByCategory: State<Map<String, List<SeriesWithCategory>>>,
    private val searchRequest: MutableState<Pair<SearchFilter, Int>?>,
) {

    /**
     * The operator lets an instance be called like a function, e.g. content(this) inside a
     * BoxWithConstraints block. It must run in composition, and the scope must belong to that box,
     * because the width comes from the box's incoming constraints.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Only composables inside this lambda see the value; a 411.dp-wide box gives every page
        // 411.dp. If the box's parent does not bound its width, as in a horizontally scrolling
        // row, maxWidth is Dp.Infinity.
        CompositionLocalProvider(LocalShelfWidth provides scope.maxWidth) {
            // The page count and current page come from pagerState. Pages are composed by index as
            // they come into view, and each gets the same callbacks.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize(),
            ) { page ->
                PagerPageContent(
                    page = page,
                    playlistId = playlistId,
                    onOpenLiveCategory = onOpenLiveCategory,
                    onPlayLive = onPlayLive,
                    onOpenMovie = onOpenMovie,
                    onResumeEpisode = onResumeEpisode,
                    onOpenVodCategory = onOpenVodCategory,
                    onOpenSeries = onOpenSeries,
                    onOpenSeriesCategory = onOpenSeriesCategory,
                    appVersion = appVersion,
                    onOpenDownloads = onOpenDownloads,
                    onOpenHistory = onOpenHistory,
                    onBack = onBack,
                    liveCats = liveCats,
                    liveByCategory = liveByCategory,
                    streamsLoaded = streamsLoaded,
                    vodCats = vodCats,
                    vodByCategory = vodByCategory,
                    seriesCats = seriesCats,
                    seriesByCategory = seriesByCategory,
                    searchRequest = searchRequest,
                )
            }
        }
    }
}
