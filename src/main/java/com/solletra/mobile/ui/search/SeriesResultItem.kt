/*
 * Renders the series at a given index as a ResultRow, using its name, category and cover image,
 * with a TV fallback icon.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesResultItem(
    private val items: List<SeriesWithCategory>,
    private val onOpenSeries: (SeriesWithCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The click lambda is remembered per onOpenSeries and item, so recomposition reuses it
        // until either changes.
        ResultRow(
            title = item.series.name,
            categoryName = item.categoryName,
            imageUrl = item.series.cover,
            fallbackIcon = Icons.Default.Tv,
            onClick = remember(onOpenSeries, item) { { onOpenSeries(item) } },
        )
    }
}
