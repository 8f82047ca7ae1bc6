/*
 * Renders one lazy-list row for the hit at an index and routes its click by hit type: Live, Movie
 * and Series pass their numeric id, and M3U passes its channel id.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class SearchItemContent(
    private val items: List<SearchHit>,
    private val onOpenLive: (Int) -> Unit,
    private val onOpenMovie: (Int) -> Unit,
    private val onOpenSeries: (Int) -> Unit,
    private val onPlayM3uChannel: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val hit = items[index]
        // Keyed on the hit and all four callbacks, so the click lambda is rebuilt whenever any of
        // them changes.
        val onClick =
            remember(hit, onOpenLive, onOpenMovie, onOpenSeries, onPlayM3uChannel) {
                {
                    when (hit) {
                        is SearchHit.Live -> onOpenLive(hit.id)
                        is SearchHit.Movie -> onOpenMovie(hit.id)
                        is SearchHit.Series -> onOpenSeries(hit.id)
                        is SearchHit.M3u -> onPlayM3uChannel(hit.channelId)
                    }
                }
            }
        SearchRow(hit = hit, onClick = onClick)
    }
}
