package com.solletra.mobile.ui.dashboard

// Maps an item index to the key of the item at that index.
internal class CategoryItemsKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Keys must be unique across the list; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
