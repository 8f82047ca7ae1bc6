/*
 * Looks up items[index] and returns the content type the selector gives it.
 */
package com.solletra.mobile.ui.dashboard

internal class M3uGroupChannelItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
