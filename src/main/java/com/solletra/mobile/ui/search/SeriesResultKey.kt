package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

/**
 * Example: seriesId 42 gives key 420_000_003, and live uses 420_000_001.
 */
internal class SeriesResultKey() : (SeriesWithCategory) -> Any {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(series: SeriesWithCategory): Any =
        series.series.seriesId.toLong() * 10_000_000L + 3L

    /** Maps a list index to its row's key, through [key]. */
    class At(
        private val key: (SeriesWithCategory) -> Any,
        private val items: List<SeriesWithCategory>,
    ) : (Int) -> Any {
        /**
         * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
         * across the list.
         */
        override fun invoke(index: Int): Any = key(items[index])
    }
}
