/*
 * Renders the closing link of the live-stream search section, passing the count of results beyond
 * SECTION_PREVIEW.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.LiveStreamWithCategory

internal class LiveMoreSection(
    private val liveResults: List<LiveStreamWithCategory>,
    private val onSelectFilter: (SearchFilter) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Tapping the link switches the search filter to LIVE.
        MoreLink(liveResults.size - SECTION_PREVIEW) { onSelectFilter(SearchFilter.LIVE) }
    }
}
