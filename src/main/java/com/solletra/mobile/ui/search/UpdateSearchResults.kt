/*
 * Runs the current debounced query against the live, movie and series indexes, drops hits whose
 * category is in the matching hidden set, and publishes the three lists on the main dispatcher.
 * The searches themselves run on the caller's context.
 */
package com.solletra.mobile.ui.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solletra.mobile.data.SearchIndex
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateSearchResults(
    liveIndex: State<SearchIndex<LiveStreamWithCategory>?>,
    debouncedQuery: MutableState<String>,
    hiddenLive: State<Set<String>>,
    vodIndex: State<SearchIndex<VodStreamWithCategory>?>,
    hiddenVod: State<Set<String>>,
    seriesIndex: State<SearchIndex<SeriesWithCategory>?>,
    hiddenSeries: State<Set<String>>,
    liveResults: MutableState<List<LiveStreamWithCategory>>,
    movieResults: MutableState<List<VodStreamWithCategory>>,
    seriesResults: MutableState<List<SeriesWithCategory>>,
) {
    // Search each index in turn, skipping entries whose category is hidden.
    val live = liveIndex.value?.search(debouncedQuery.value) {
        // A null category id is looked up as an empty string, so such an entry is dropped only if
        // the hidden set holds the empty string.
        !(hiddenLive.value.contains(it.stream.categoryId ?: ""))
    } ?: emptyList()
    // A null index yields an empty list, so that section is cleared rather than keeping earlier
    // results.
    val vod = vodIndex.value?.search(debouncedQuery.value) {
        !(hiddenVod.value.contains(it.stream.categoryId ?: ""))
    } ?: emptyList()
    val series = seriesIndex.value?.search(debouncedQuery.value) {
        !(hiddenSeries.value.contains(it.series.categoryId ?: ""))
    } ?: emptyList()
    // The three states are written in one step only after every search has finished.
    withContext(Dispatchers.Main) {
        liveResults.value = live
        movieResults.value = vod
        seriesResults.value = series
    }
}
