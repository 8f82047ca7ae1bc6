package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.CategoryEntity

private class SeriesTabBodyItemContent(
    private val items: List<CategoryEntity>,
    private val byCategoryId: Map<String, List<MediaCollectionItem>>,
    private val streamsLoading: Boolean,
    private val onOpenCategory: (CategoryEntity) -> Unit,
    private val onOpenSeries: (MediaCollectionItem) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer?,
        `$changed`: Int,
    ) {
        val category = items[index]
        // A category with no entry in byCategoryId gets an empty shelf instead of failing.
        val posters = byCategoryId[category.id].orEmpty()
        // Computed once per shelf and passed into every poster in it.
        val posterWidth = posterCardWidth()
        CategoryShelf(
            title = category.name,
            itemCount = posters.size,
            isLoading = streamsLoading,
            onViewAll = remember(onOpenCategory, category) {
                SeriesTabBodyOpenCategory(onOpenCategory, category)
            },
            content = {
                SeriesTabBodyPosters(posters, onOpenSeries, posterWidth)
            },
        )
    }
}
