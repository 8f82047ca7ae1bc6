/*
 * Turns an index into a key by applying key to items[index].
 */
package com.solletra.mobile.ui.dashboard

class ItemKeyProvider(val key: (Any?) -> Any, val items: List<Any?>) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(this.items[index])
}
