/*
 * Zero-argument click handler that passes the captured category's id to the open callback.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

class MoviesCategoryOpenAction(
	private val onOpenCategory: (String) -> Unit,
	private val category: CategoryEntity,
) : Function0<Unit> {
	override fun invoke() {
		onOpenCategory(category.id)
	}
}
