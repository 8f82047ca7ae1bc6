/*
 * Draws the dashboard top bar's action buttons from the pager's current page and the shared state
 * holders passed in. The search button writes a filter-and-id pair into searchRequestState and
 * scrolls the pager, so readers of that state see a new request each tap, even for a repeated
 * filter. The other three buttons appear only on pages 0 to 2: one sets pickerTypeState, one
 * passes the tab type to onOpenFavorites, and one syncs then reloads through store.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.search.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopBarActions(
    val pagerState: PagerState,
    val scope: CoroutineScope,
    val onOpenFavorites: (String) -> Unit,
    val playlistState: MutableState<Playlist?>,
    val store: PlaylistContentStore,
    val searchRequestState: MutableState<Pair<SearchFilter, Int>?>,
    val pickerTypeState: MutableState<String?>,
    val isLoadingState: State<Boolean>,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Issue a new search request filtered by the current tab, then jump to the search page
        IconButton(
            onClick = {
                val f = when (pagerState.currentPage) {
                    // Pages 0, 1 and 2 each map to one filter; pages 3, 4 and above fall to ALL.
                    0 -> SearchFilter.LIVE
                    1 -> SearchFilter.MOVIES
                    2 -> SearchFilter.SERIES
                    else -> SearchFilter.ALL
                }
                val old = searchRequestState.value
                val nextId = (old?.second ?: 0) + 1
                searchRequestState.value = Pair(f, nextId)
                scope.launch {
                    pagerState.animateScrollToPage(4)
                }
            },
            content = searchButtonContent,
        )
        if (pagerState.currentPage < 3) {
            val type = tabTypeFor(pagerState.currentPage)
            IconButton(
                onClick = { pickerTypeState.value = type },
                content = hideCategoriesButtonContent,
            )
            IconButton(
                onClick = { onOpenFavorites(type) },
                content = favoritesButtonContent,
            )
            val curPlaylist = playlistState.value
            // Both states are read during composition, so the button re-enables when loading ends
            // or a playlist appears.
            val syncEnabled = curPlaylist != null && !isLoadingState.value
            IconButton(
                onClick = {
                    val p = playlistState.value
                    if (p != null) {
                        // The tap uses playlistState's value at click time, not curPlaylist, and
                        // does nothing when it is null.
                        scope.launch {
                            // The reload starts only after this sync call returns, since both run
                            // in order in one coroutine; its trailing lambda is empty.
                            store.syncFromNetworkReplacingLocal(p) {}
                            store.reloadFromDatabase(p.id)
                        }
                    }
                },
                enabled = syncEnabled,
                content = syncButtonContent,
            )
        }
    }
}
