/*
 * Shows one series category as a poster grid with a name filter. Categories and series arrive as
 * state from the playlist content store. The category's name is looked up for the title. Its
 * series are indexed by name and filtered by the typed query before reaching the grid. The empty
 * state switches between a no-series message and a no-match message, depending on whether a query
 * is entered.
 */
package com.solletra.mobile.ui.dashboard.category

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solletra.mobile.R
import com.solletra.mobile.data.rememberFiltered
import com.solletra.mobile.data.rememberSearchIndex
import com.solletra.mobile.ui.LocalPlaylistContentStore
import com.solletra.mobile.ui.dashboard.ImageKind
import com.solletra.mobile.ui.dashboard.PosterCard

/** One series category with a name filter; a tapped series opens by its seriesId. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeriesCategoryDetailScreen(
    playlistId: String,
    categoryId: String,
    onBack: () -> Unit,
    onOpenSeries: (Int) -> Unit,
) {
    val contentStore = LocalPlaylistContentStore.current
    // Both are collected with lifecycle awareness, so store updates are followed only while the
    // screen is at least started.
    val categories by contentStore.seriesCategories.collectAsStateWithLifecycle()
    val allSeries by contentStore.seriesByCategoryId.collectAsStateWithLifecycle()
    // An id missing from the category list gives a null name, and the title then uses the fixed
    // fallback.
    val name = categories.find { it.id == categoryId }?.name
    // A category with no entry in the map shows as empty instead of failing.
    val series = allSeries[categoryId].orEmpty()
    // The query is kept with remember, not rememberSaveable. It survives recomposition but not a
    // configuration change.
    var search by remember { mutableStateOf("") }
    // The index is built from each series' name only, and the query is filtered against it.
    val searchIndex by rememberSearchIndex(series) { it.series.name }
    val filtered by rememberFiltered(series, searchIndex, search)
    Scaffold(
        topBar = {
            TopAppBar(
                // The same fixed fallback title as the live and movie category screens.
                title = { Text(name ?: "Kategori", overflow = TextOverflow.Ellipsis, maxLines = 1) },
                navigationIcon = { IconButton(onClick = onBack, content = `ComposableSingletons$SeriesCategoryDetailScreenKt`.backArrow.asComposable()) },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            CategorySearchField(search, { search = it }, placeholder = stringResource(R.string.search_hint_series))
            // The empty state tests for a blank query rather than an empty one. A query of only
            // spaces shows the no-series icon and message, yet the clear button still appears
            // because the query is not empty. Cells are keyed by the row's id, while a tap opens
            // the series by its seriesId.
            CategoryGrid(
                items = filtered,
                cellWidthDp = 104.dp,
                key = { it.id },
                emptyIcon = if (search.isBlank()) Icons.Default.Tv else Icons.Default.Search,
                emptyMessage = stringResource(
                    if (search.isBlank()) R.string.empty_category_no_series
                    else R.string.empty_category_search_no_series,
                ),
            ) { item ->
                PosterCard(item.series.name, item.series.cover, ImageKind.Series, { onOpenSeries(item.series.seriesId) })
            }
        }
    }
}
