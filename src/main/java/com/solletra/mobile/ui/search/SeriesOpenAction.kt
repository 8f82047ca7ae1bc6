/*
 * Binds one series row to an open callback as a no-argument action that passes only the row's
 * series id.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

private class SeriesOpenAction(
    private val onOpenSeries: (Int) -> Unit,
    private val row: SeriesWithCategory,
) : Function0<Unit> {
    public override fun invoke() {
        onOpenSeries(row.series.seriesId)
    }
}
