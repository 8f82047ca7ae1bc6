/*
 * Shows one movie category as a searchable poster grid. It reads the category list and the
 * per-category stream map from the playlist content store in the composition, then picks out this
 * category's name and streams. The streams are filtered against the typed search text through a
 * remembered search index. Tapping a poster reports the stream's numeric id through onOpenMovie,
 * and the back button calls onBack.
 */
package com.solletra.mobile.ui.dashboard.category

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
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
import com.solletra.mobile.ui.dashboard.ImageKind
import com.solletra.mobile.ui.dashboard.PosterCard
import com.solletra.mobile.ui.LocalPlaylistContentStore

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MovieCategoryDetailScreen(
    playlistId: String,
    categoryId: String,
    onBack: () -> Unit,
    onOpenMovie: (Int) -> Unit,
) {
    val contentStore = LocalPlaylistContentStore.current
    val categories by contentStore.vodCategories.collectAsStateWithLifecycle()
    val allStreams by contentStore.vodStreamsByCategoryId.collectAsStateWithLifecycle()
    // The name is null when no category matches categoryId, and the top bar then shows a fixed
    // fallback title.
    val name = categories.find { it.id == categoryId }?.name
    // An unknown categoryId gives an empty list, so the grid shows its empty state instead of
    // failing.
    val streams = allStreams[categoryId].orEmpty()
    // The search text is held with remember, so it is lost when this screen leaves composition.
    var search by remember { mutableStateOf("") }
    // The index is built from each stream's name, so a search matches titles only.
    val searchIndex by rememberSearchIndex(streams) { it.stream.name }
    val filtered by rememberFiltered(streams, searchIndex, search)
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(name ?: "Kategori", overflow = TextOverflow.Ellipsis, maxLines = 1) }, navigationIcon = { IconButton(onClick = onBack, content = `ComposableSingletons$MovieCategoryDetailScreenKt`.backArrow.asComposable()) })
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            CategorySearchField(search, { search = it }, placeholder = "Film ara")
            // A blank search with an empty grid means the category has no movies. Otherwise it
            // means no title matched, and the icon and message change to fit that case.
            CategoryGrid(
                items = filtered,
                cellWidthDp = 104.dp,
                emptyIcon = if (search.isBlank()) Icons.Default.Movie else Icons.Default.Search,
                emptyMessage = stringResource(
                    if (search.isBlank()) R.string.empty_category_no_movies
                    else R.string.empty_category_search_no_movies,
                ),
                key = { it.id },
            ) { item ->
                PosterCard(item.stream.name, item.stream.streamIcon, ImageKind.Movie, {
                    // The stream's streamId is passed here, not the item id that the grid uses as
                    // its key.
                    onOpenMovie(
                        item.stream.streamId
                    )
                })
            }
        }
    }
}
