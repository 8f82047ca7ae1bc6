/*
 * Builds the bodies of the live, movies and series tabs. Each body reads which categories of its
 * type the user has hidden and keeps the rest. It then lays out a LazyColumn with its leading rows
 * first, followed by one item for each visible category. emptyTabNote decides whether any category
 * items follow. Shelf content, keys and content types come from helper objects that take the
 * body's lists and callbacks; each object is built once and then called for every item.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory

/** The categories of [type] the user has not hidden with the picker. */
@Composable
private fun visibleCategories(
    playlistId: String,
    type: String,
    categories: List<CategoryEntity>,
): List<CategoryEntity> {
    // The hidden set is looked up per playlist and type. remember, keyed on both, keeps the same
    // flow across recompositions so collection does not restart each time. A change of playlist or
    // type switches to the other set. collectAsState with no initial value needs a StateFlow.
    val app = LocalContext.current.applicationContext as SolleTraApp
    val hidden by remember(playlistId, type) { app.hiddenCategories.hidden(playlistId, type) }.collectAsState()
    // This filter reruns only when the category list or the hidden set changes. For example,
    // categories a, b, c with {b} hidden give a, c, in their stored order.
    return remember(categories, hidden) { categories.filter { it.id !in hidden } }
}

/**
 * Adds the tab's note when it shows no category: none stored yet (once the streams have loaded)
 * or all hidden. Returns whether it added one.
 */
private fun LazyListScope.emptyTabNote(
    all: List<CategoryEntity>,
    visible: List<CategoryEntity>,
    streamsLoading: Boolean,
): Boolean {
    // There are three outcomes. If any category is visible, it returns false, adds nothing and the
    // caller lays out shelves. If nothing is stored while streams still load, it returns true with
    // no note, leaving only the leading rows. Otherwise it adds a note and returns true. For
    // example, three stored categories that are all hidden give the hidden note, and none stored
    // after loading gives the no-categories note.
    if (visible.isNotEmpty() || (all.isEmpty() && streamsLoading)) return visible.isEmpty()
    item {
        Text(
            stringResource(if (all.isEmpty()) R.string.empty_no_categories else R.string.empty_categories_hidden),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(32.dp),
        )
    }
    return true
}

/**
 * All three tab bodies use this padding: a little space under the tabs and room below the last
 * shelf.
 */
private val TabPadding = PaddingValues(top = 4.dp, bottom = 24.dp)

/** Live tab: continue watching, then one shelf of channels per shown category. */
@Composable
internal fun LiveTabBody(
    playlistId: String,
    categories: List<CategoryEntity>,
    streamsByCategory: Map<String, List<LiveStreamWithCategory>>?,
    streamsLoading: Boolean,
    onOpenCategory: (String) -> Unit,
    onPlayStream: (Int) -> Unit,
    onOpenMovie: (Int) -> Unit,
    onResumeEpisode: (String) -> Unit,
) {
    val visible = visibleCategories(playlistId, "live", categories)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = TabPadding) {
        // The first row is an object built from the playlist and resume callbacks, called with the
        // item scope. It is added before the empty check, so it appears even when no category
        // does.
        item { LiveTabBodyShelfItem(playlistId, onOpenMovie, onResumeEpisode, onPlayStream)(this) }
        if (!emptyTabNote(categories, visible, streamsLoading)) {
            // This is built once for the whole list and then called per index. A null stream map
            // becomes an empty one.
            val shelf =
                LiveCategoryItem(visible, streamsByCategory.orEmpty(), streamsLoading, onOpenCategory, onPlayStream)
            // There is one item per visible category, addressed by position. Keys are built with {
            // it.id } over the visible list, and a LazyColumn requires keys to be unique among its
            // items.
            items(
                count = visible.size,
                key = ItemKeyLookup({ it.id }, visible),
                contentType = ItemContentTypeLookup(LiveCategoryNullContentType, visible),
            ) { shelf(this, it) }
        }
    }
}

/** Movies tab: continue watching, recently added, then one shelf of movies per shown category. */
@Composable
internal fun MoviesTabBody(
    playlistId: String,
    categories: List<CategoryEntity>,
    streamsByCategory: Map<String, List<VodStreamWithCategory>>?,
    streamsLoading: Boolean,
    onOpenStream: (Int) -> Unit,
    onOpenCategory: (String) -> Unit,
    onOpenMovie: (Int) -> Unit,
    onResumeEpisode: (String) -> Unit,
    onPlayStream: (Int) -> Unit,
) {
    val visible = visibleCategories(playlistId, "vod", categories)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = TabPadding) {
        // Movies get two leading rows, continue watching and then recently added. Both are present
        // whatever the state of the categories.
        item { ContinueWatchingItem(playlistId, onOpenMovie, onResumeEpisode, onPlayStream)(this) }
        item { RecentlyAddedItem(playlistId, onOpenStream)(this) }
        if (!emptyTabNote(categories, visible, streamsLoading)) {
            // Category callbacks here take the whole category, so onOpenCategory is adapted to
            // receive its id. Tapping a movie in a shelf goes to onOpenStream; onOpenMovie goes
            // only to the continue-watching row.
            movieCategoryItems(
                categories = visible,
                key = { it.id },
                byCategoryId = streamsByCategory.orEmpty(),
                streamsLoading = streamsLoading,
                onOpenCategory = { onOpenCategory(it.id) },
                onOpenMovie = onOpenStream,
            )
        }
    }
}

/** Series tab: continue watching, then one shelf of series per shown category. */
@Composable
internal fun SeriesTabBody(
    playlistId: String,
    categories: List<CategoryEntity>,
    streamsByCategory: Map<String, List<SeriesWithCategory>>?,
    streamsLoading: Boolean,
    onOpenSeries: (Int) -> Unit,
    onOpenCategory: (String) -> Unit,
    onOpenMovie: (Int) -> Unit,
    onResumeEpisode: (String) -> Unit,
    onPlayChannel: (Int) -> Unit,
) {
    val visible = visibleCategories(playlistId, "series", categories)
    // A single content object serves both the leading row and every category item, so it takes the
    // resume callbacks and the category data together.
    val content = SeriesTabBodyItemContent(
        playlistId, onOpenMovie, onResumeEpisode, onPlayChannel,
        visible, streamsByCategory.orEmpty(), streamsLoading, onOpenCategory, onOpenSeries,
    )
    LazyColumn(Modifier.fillMaxSize(), contentPadding = TabPadding) {
        // The call with the scope alone fills the leading item. The call with an index as well,
        // below, fills each category item.
        item { content(this) }
        if (!emptyTabNote(categories, visible, streamsLoading)) {
            // The content type comes from SeriesTabBodyItemType over
            // SeriesCategoryNullContentType, which returns null for any item.
            items(
                count = visible.size,
                key = CategoryItemsKey({ it.id }, visible),
                contentType = SeriesTabBodyItemType(SeriesCategoryNullContentType, visible),
            ) { content(this, it) }
        }
    }
}
