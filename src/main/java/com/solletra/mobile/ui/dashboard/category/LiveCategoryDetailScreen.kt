/*
 * Shows one live category of a playlist as a searchable grid of channel cards. It reads the
 * category list and the per-category stream lists from the store provided by
 * LocalPlaylistContentStore, then picks out the entry for categoryId. A search index over stream
 * names and the typed query together produce the rows the grid renders. Tapping a card reports its
 * streamId through onPlayChannel, and the top bar's navigation button calls onBack.
 */
package com.solletra.mobile.ui.dashboard.category

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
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
import com.solletra.mobile.ui.dashboard.LiveStreamCard
import com.solletra.mobile.ui.LocalPlaylistContentStore

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveCategoryDetailScreen(
    playlistId: String,
    categoryId: String,
    onBack: () -> Unit,
    onPlayChannel: (streamId: Int) -> Unit,
) {
    val store              = LocalPlaylistContentStore.current
    // Both store flows are collected with lifecycle awareness, so the screen recomposes when
    // either one emits, but only while the lifecycle is at least started.
    val categories         by store.liveCategories.collectAsStateWithLifecycle()
    val streamsByCategory  by store.liveStreamsByCategoryId.collectAsStateWithLifecycle()

    // If categories has not loaded yet or has no entry for categoryId, the title shows a fixed
    // fallback label instead of being blank.
    val categoryName = categories.firstOrNull { it.id == categoryId }?.name ?: "Kategori"
    // A missing key gives an empty list, so the grid shows its empty state rather than failing.
    val streams      = streamsByCategory[categoryId] ?: emptyList()

    // The query is held with remember, so it lives only in composition and is not restored after a
    // configuration change.
    var query    by remember { mutableStateOf("") }
    val indexed  by rememberSearchIndex(streams) { it.stream.name }
    val filtered by rememberFiltered(streams, indexed, query)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = categoryName,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack, content = `ComposableSingletons$LiveCategoryDetailScreenKt`.backArrow.asComposable())
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            CategorySearchField(query, { query = it }, placeholder = "Kanal ara")
            // When the query is blank (even "   "), the empty state shows the LiveTv icon and the
            // no-live-channels message. Otherwise it shows the search icon and the
            // no-search-results message. Keying rows by id keeps each card's identity stable as
            // filtering changes.
            CategoryGrid(
                items          = filtered,
                cellWidthDp    = 84.dp,
                key            = { it.id },
                emptyIcon      = if (query.isBlank()) Icons.Default.LiveTv else Icons.Default.Search,
                emptyMessage   = stringResource(
                    if (query.isBlank()) R.string.empty_category_no_live
                    else                 R.string.empty_category_search_no_live
                ),
            ) { row ->
                LiveStreamCard(
                    name     = row.stream.name,
                    logoUrl  = row.stream.streamIcon,
                    onClick  = { onPlayChannel(row.stream.streamId) }
                )
            }
        }
    }
}
