/*
 * No-argument callback that calls onOpenSeries with the captured row's series.seriesId when
 * invoked.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesOpenAction(val onOpenSeries: (Int) -> Unit, val row: SeriesWithCategory) :
        Function0<Unit> {
    override fun invoke() {
        onOpenSeries(this.row.series.seriesId)
    }
}
