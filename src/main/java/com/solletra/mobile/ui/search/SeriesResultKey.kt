package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

/**
 * Example: seriesId 42 gives key 420_000_003, and live uses 420_000_001.
 */
private class SeriesResultKey() : (SeriesWithCategory) -> Any? {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(series: SeriesWithCategory): Any? =
        series.series.seriesId.toLong() * 10_000_000L + 3L
}
