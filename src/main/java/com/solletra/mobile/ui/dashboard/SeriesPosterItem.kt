/*
 * Draws one series row as a PosterCard from its name and cover, cardWidth dp wide.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesPosterItem(val onOpenSeries: (Int) -> Unit, val cardWidth: Float) {
    @Composable
    operator fun invoke(
        row: SeriesWithCategory,
    ) {
        PosterCard(name = row.series.name, imageUrl = row.series.cover, kind = ImageKind.Series,
            onClick = remember(row, onOpenSeries) {
                SeriesOpenAction(onOpenSeries, row)
            }, width = Dp(cardWidth))
    }
}
