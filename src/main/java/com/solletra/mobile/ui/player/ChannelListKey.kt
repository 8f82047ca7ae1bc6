/*
 * Turns an index-and-item key function into an index-only one by looking up items.
 */
package com.solletra.mobile.ui.player

class ChannelListKey<T>(
    val key: (index: Int, item: T) -> Any,
    val items: List<T>,
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
