/*
 * Returns contentType for the series at an index; indexes outside items throw
 * IndexOutOfBoundsException.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.SeriesWithCategory

class SeriesResultContentType(
    private val contentType: (SeriesWithCategory) -> Any?,
    private val items: List<SeriesWithCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
