package com.solletra.mobile.ui.dashboard

import androidx.compose.runtime.Composable
import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesPosterRow(val items: List<SeriesWithCategory>, val onOpenSeries: (Int) -> Unit, val
        cardWidth: Float) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new SeriesPosterItem is created on every recomposition of this row.
        ShelfRow(items, SeriesIdSelector, SeriesPosterItem(onOpenSeries, cardWidth))
    }
}
