/*
 * Returns null as every index's content type, after reading items at that index.
 */
package com.solletra.mobile.ui.player

class ChannelListContentType<T>(
    val items: List<T>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
