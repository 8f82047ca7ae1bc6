/*
 * Turns the category key selector into an index-based key lookup over the list.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

class ItemKeyLookup(
	private val key: (CategoryEntity) -> Any,
	private val items: List<CategoryEntity>,
) : Function1<Int, Any> {
	override fun invoke(index: Int) = key.invoke(items.get(index))
}
