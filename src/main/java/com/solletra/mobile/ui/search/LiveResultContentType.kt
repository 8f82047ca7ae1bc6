/*
 * Returns contentType for the live stream at an index; indexes outside items throw
 * IndexOutOfBoundsException.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

class LiveResultContentType(
    private val contentType: (LiveStreamWithCategory) -> Any?,
    private val items: List<LiveStreamWithCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
