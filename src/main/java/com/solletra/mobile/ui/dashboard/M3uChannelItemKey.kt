/*
 * Maps a lazy-list index to its item's key through the selector; an out-of-range index throws.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

internal class M3uChannelItemKey(
    private val key: (M3uChannelEntity) -> Any,
    private val items: List<M3uChannelEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
