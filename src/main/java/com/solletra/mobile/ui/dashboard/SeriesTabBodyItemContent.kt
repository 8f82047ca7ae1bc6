package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.SeriesWithCategory

/**
 * Items of the series tab: invoked with the item scope alone it is the continue-watching shelf,
 * with an index it is the shelf of the category at that index of [items].
 */
class SeriesTabBodyItemContent(
    val playlistId: String,
    val onResumeMovie: (Int) -> Unit,
    val onResumeEpisode: (String) -> Unit,
    val onPlayLive: (Int) -> Unit,
    private val items: List<CategoryEntity>,
    private val byCategoryId: Map<String, List<SeriesWithCategory>>,
    private val streamsLoading: Boolean,
    private val onOpenCategory: (String) -> Unit,
    private val onOpenSeries: (Int) -> Unit,
) {
    /**
     * The item scope is not used; the shelf renders the same whatever scope is passed.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        ContinueWatchingShelf(playlistId, onResumeMovie, onResumeEpisode, onPlayLive)
    }

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val category = items[index]
        // A category with no entry in byCategoryId gets an empty shelf instead of failing.
        val posters = byCategoryId[category.id].orEmpty()
        // Computed once per shelf and passed into every poster in it.
        val posterWidth = posterCardWidth()
        CategoryShelf(
            title = category.name,
            count = posters.size,
            loading = streamsLoading,
            onSeeAll = remember(onOpenCategory, category) {
                OpenCategoryAction(onOpenCategory, category)
            },
            content = { SeriesPosterRow(posters, onOpenSeries, posterWidth.value)() },
        )
    }
}
