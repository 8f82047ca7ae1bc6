package com.solletra.mobile.ui.player

/** Maps a list index to the content type of the item at that index for a lazy list. */
class PlayerScreenItemContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, so indices must come from this
     * list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
