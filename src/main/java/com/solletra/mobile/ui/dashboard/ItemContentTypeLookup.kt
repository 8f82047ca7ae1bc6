/*
 * Turns the category content-type selector into an index-based lookup; an out-of-range index
 * throws from List.get.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

class ItemContentTypeLookup(
	private val contentType: (CategoryEntity) -> Any?,
	private val items: List<CategoryEntity>,
) : Function1<Int, Any?> {
	override fun invoke(index: Int) = contentType.invoke(items.get(index))
}
