package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

/**
 * Wraps seriesKey as a function object matching the (SeriesWithCategory) -> Any key shape.
 */
private class SeriesKeyLambda : (SeriesWithCategory) -> Any {
    override fun invoke(row: SeriesWithCategory): Any = seriesKey(row)
}
