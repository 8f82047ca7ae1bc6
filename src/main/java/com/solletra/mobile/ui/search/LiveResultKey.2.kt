package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

class LiveResultKey(
    private val key: (LiveStreamWithCategory) -> Any,
    private val items: List<LiveStreamWithCategory>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
     * across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
