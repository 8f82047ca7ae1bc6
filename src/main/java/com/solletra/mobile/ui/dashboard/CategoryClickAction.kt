/*
 * Binds one category to a callback, so each no-argument invocation passes that category's id
 * along.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

internal class CategoryClickAction(
    private val onOpenCategory: (String) -> Unit,
    private val category: CategoryEntity,
) : () -> Unit {
    override fun invoke() {
        onOpenCategory(category.id)
    }
}
