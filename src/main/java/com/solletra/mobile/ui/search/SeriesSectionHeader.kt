/*
 * Draws the heading of the series search section from the localized screen_series label, the Tv
 * icon and the number of series results.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.data.local.SeriesWithCategory

internal class SeriesSectionHeader(
    private val seriesResults: List<SeriesWithCategory>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The number shown is seriesResults.size, the whole list's count, so it can exceed what
        // the section previews.
        SectionHeader(stringResource(R.string.screen_series), seriesResults.size, Icons.Default.Tv)
    }
}
