package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesResultKey(
    private val key: (SeriesWithCategory) -> Any,
    private val items: List<SeriesWithCategory>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
     * across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
