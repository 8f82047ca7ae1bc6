/*
 * Renders the closing link of the series search section, passing the count of results beyond
 * SECTION_PREVIEW.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.SeriesWithCategory

internal class SeriesMoreSection(
    private val seriesResults: List<SeriesWithCategory>,
    private val onSelectFilter: (SearchFilter) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Tapping the link switches the search filter to SERIES.
        MoreLink(seriesResults.size - SECTION_PREVIEW) { onSelectFilter(SearchFilter.SERIES) }
    }
}
