/*
 * Selector returning a series row's id; SeriesPosterRow passes it to ShelfRow.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.SeriesWithCategory

object SeriesIdSelector : Function1<SeriesWithCategory, Any> {
    override fun invoke(it: SeriesWithCategory): Any = it.id
}
