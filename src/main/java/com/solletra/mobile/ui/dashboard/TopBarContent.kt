/*
 * Builds the dashboard's transparent top app bar around a pager. The title shows the current tab's
 * label with a count of every loaded item, and the navigation slot holds a back button. The
 * actions row holds the tab's own actions, a favourites button on pages 3 and up, and a settings
 * button. Here, playlist, store, search request, picker type and loading flag are only handed on
 * to TopBarActions.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.solletra.mobile.R
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.search.SearchFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun TopBarContent(
    pagerState: PagerState,
    liveByCategory: State<Map<String, List<LiveStreamWithCategory>>?>,
    vodByCategory: State<Map<String, List<VodStreamWithCategory>>?>,
    seriesByCategory: State<Map<String, List<SeriesWithCategory>>?>,
    onBack: () -> Unit,
    scope: CoroutineScope,
    onOpenFavorites: (String) -> Unit,
    playlist: MutableState<Playlist?>,
    store: PlaylistContentStore,
    searchRequest: MutableState<Pair<SearchFilter, Int>?>,
    pickerType: MutableState<String?>,
    isLoading: State<Boolean>,
) {
    // The count sums list sizes over all three maps, so a null map adds zero and an item under two
    // categories counts twice; for example live lists of 3 and 4, null movies and one series list
    // of 5 give 12. It is remembered by the three map values, so it is recomputed only when one
    // changes and stays the same across tabs.
    TopAppBar(
        title = {
            val total = remember(liveByCategory.value, vodByCategory.value, seriesByCategory.value) {
                (liveByCategory.value.orEmpty().values.sumOf { it.size } +
                    vodByCategory.value.orEmpty().values.sumOf { it.size } +
                    seriesByCategory.value.orEmpty().values.sumOf { it.size })
            }
            CountTicker(
                label = stringResource(TAB_ITEMS[pagerState.currentPage].label),
                count = total,
            )
        },
        navigationIcon = { BackButtonContent(onBack)() },
        actions = {
            // Search by tab, the hidden-categories picker, the tab's favourites and sync.
            TopBarActions(
                pagerState, scope, onOpenFavorites, playlist, store, searchRequest, pickerType, isLoading,
            )(this)
            // Settings and search have no media type, so their favourites button opens all types.
            if (pagerState.currentPage >= 3) IconButton(onClick = { onOpenFavorites(Favorites.ALL_ID) }) {
                Icon(
                    Icons.Default.Star,
                    contentDescription = stringResource(R.string.screen_favorites),
                )
            }
            IconButton(onClick = {
                scope.launch { scrollToPage(pagerState, 3) }
            }) {
                // The click only launches the scroll in the given scope, so the handler returns at
                // once, and page 3 is the settings body in PagerPageContent.
                Icon(
                    Icons.Default.Settings,
                    contentDescription = stringResource(R.string.screen_settings),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent,
        ),
    )
}
