package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

// Maps an item index to the key of the item at that index
internal class M3uGroupChannelItemKey(
    private val key: Function1<M3uChannelEntity, Any>,
    private val items: List<M3uChannelEntity>,
) : Function1<Int, Any> {
    /**
     * An index outside items makes get throw IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key.invoke(items.get(index))
}
