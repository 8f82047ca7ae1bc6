/*
 * Renders the movie at a given index as a ResultRow, using its name, category and icon, with a
 * movie fallback icon.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.VodStreamWithCategory

class MovieResultItem(
    private val items: List<VodStreamWithCategory>,
    private val onOpenMovie: (VodStreamWithCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The click lambda is remembered per onOpenMovie and item, so recomposition reuses it
        // until either of them changes.
        ResultRow(
            title = item.stream.name,
            categoryName = item.categoryName,
            imageUrl = item.stream.streamIcon,
            fallbackIcon = Icons.Default.Movie,
            onClick = remember(onOpenMovie, item) { { onOpenMovie(item) } },
        )
    }
}
