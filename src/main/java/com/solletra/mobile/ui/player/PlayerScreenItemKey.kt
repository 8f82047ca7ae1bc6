package com.solletra.mobile.ui.player

/** Default per-item lambda of a lazy `items` call: yields no value for any item. */
internal fun NullContentType() = { _: Any? -> null }

/** Maps a list index to the key of the item at that index for a lazy list. */
class PlayerScreenItemKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException, so indices must come from this same
     * list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
