/*
 * Publishes three prepared search result lists for live streams, movies and series into their
 * matching Compose states when run as a suspend block that takes a CoroutineScope.
 */
package com.solletra.mobile.ui.search

import androidx.compose.runtime.MutableState
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import kotlinx.coroutines.CoroutineScope

class SearchBodyResultsUpdate(
    private val live: List<LiveStreamWithCategory>,
    private val movies: List<VodStreamWithCategory>,
    private val series: List<SeriesWithCategory>,
    private val liveResultsState: MutableState<List<LiveStreamWithCategory>>,
    private val movieResultsState: MutableState<List<VodStreamWithCategory>>,
    private val seriesResultsState: MutableState<List<SeriesWithCategory>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The lists are assigned as given, in the order live, movies, series, and each write
        // notifies Compose readers of that state so they recompose.
        liveResultsState.value = live
        movieResultsState.value = movies
        seriesResultsState.value = series
    }
}
