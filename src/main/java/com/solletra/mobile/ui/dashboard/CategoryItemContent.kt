/*
 * Turns a list of categories into lazy-list items, one movie shelf per category. Each item finds
 * its category's movies in byCategoryId by id and shows them as a row of poster cards. Item keys
 * come from the caller's key function, and every item's content type is null.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.VodStreamWithCategory

// One movie shelf per category.
internal fun LazyListScope.movieCategoryItems(
    categories: List<CategoryEntity>,
    key: (CategoryEntity) -> Any,
    byCategoryId: Map<String, List<VodStreamWithCategory>>,
    streamsLoading: Boolean,
    onOpenCategory: (CategoryEntity) -> Unit,
    onOpenMovie: (Int) -> Unit,
) {
    // The key and content-type lambdas read categories at the item index, so they use the same
    // order as count.
    items(
        count = categories.size,
        key = CategoryItemsKey(key, categories),
        contentType = CategoryItemsContentType(CategoryItemsNullContentType, categories),
    ) { index ->
        CategoryItemContent(
            entity = categories[index],
            byCategoryId = byCategoryId,
            streamsLoading = streamsLoading,
            onOpenCategory = onOpenCategory,
            onOpenMovie = onOpenMovie,
        )
    }
}

@Composable
private fun CategoryItemContent(
    entity: CategoryEntity,
    byCategoryId: Map<String, List<VodStreamWithCategory>>,
    streamsLoading: Boolean,
    onOpenCategory: (CategoryEntity) -> Unit,
    onOpenMovie: (Int) -> Unit,
) {
    // A category with no map entry gets an empty shelf with a count of 0 rather than failing.
    val streams = byCategoryId[entity.id] ?: emptyList()
    val cardWidth = posterCardWidth()
    CategoryShelf(
        title = entity.name,
        count = streams.size,
        loading = streamsLoading,
        onSeeAll = { onOpenCategory(entity) },
    ) {
        // One card renderer is built per shelf and used for every stream in the row, which is
        // keyed by streamId.
        val card = MovieCardContent(onOpenMovie, cardWidth.value)
        ShelfRow(streams, { it.stream.streamId }) { card(it) }
    }
}
