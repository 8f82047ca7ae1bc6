/*
 * Maps an index to the content type of the CategoryEntity at that position; an index outside items
 * throws.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

internal class SeriesTabBodyItemType(
    private val contentType: (CategoryEntity) -> Any?,
    private val items: List<CategoryEntity>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
