/*
 * Lays out items as a ShelfRow of series posters, all cardWidth wide.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesPosterRow(val items: List<SeriesWithCategory>, val onOpenSeries: (Int) -> Unit, val
        cardWidth: Float) {
    @Composable
    operator fun invoke() {
        // One poster renderer is shared by every item of the row.
        val poster = SeriesPosterItem(onOpenSeries, cardWidth)
        ShelfRow(items, SeriesIdSelector) { poster(it) }
    }
}
