package com.solletra.mobile.ui.dashboard

// Maps an item index to the key of the item at that index
internal class M3uDashboardScreen3ItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * An index outside items makes get throw IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key.invoke(items.get(index))
}
