/*
 * Renders the closing link of the movie search section, passing the count of results beyond
 * SECTION_PREVIEW.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.VodStreamWithCategory

internal class MovieMoreSection(
    private val movieResults: List<VodStreamWithCategory>,
    private val onSelectFilter: (SearchFilter) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Tapping the link switches the search filter to MOVIES.
        MoreLink(movieResults.size - SECTION_PREVIEW) { onSelectFilter(SearchFilter.MOVIES) }
    }
}
