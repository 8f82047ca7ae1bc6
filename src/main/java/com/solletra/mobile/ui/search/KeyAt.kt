/*
 * Maps a list index to the key of that hit; indexes outside items throw.
 */
package com.solletra.mobile.ui.search

internal class KeyAt(
    private val key: (SearchHit) -> Any,
    private val items: List<SearchHit>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
