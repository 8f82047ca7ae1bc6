/*
 * Returns contentType for the movie at an index; indexes outside items throw
 * IndexOutOfBoundsException.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

class MovieResultContentType(
    private val contentType: (VodStreamWithCategory) -> Any?,
    private val items: List<VodStreamWithCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
