package com.solletra.mobile.ui.dashboard

// Maps an item index to the content type of the item at that index.
internal class CategoryItemsContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must be within items; an out-of-range index throws instead of returning null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
