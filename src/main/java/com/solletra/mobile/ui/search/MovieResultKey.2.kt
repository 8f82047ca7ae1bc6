package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

class MovieResultKey(
    private val key: (VodStreamWithCategory) -> Any,
    private val items: List<VodStreamWithCategory>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
     * across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
