package com.solletra.mobile.ui.dashboard

private class M3uItemsKey8(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Passes the item at index to key, which must not return null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
