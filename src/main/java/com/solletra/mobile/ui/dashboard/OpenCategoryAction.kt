/*
 * No-argument callback that hands the captured category's id to onOpenCategory when invoked.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.CategoryEntity

class OpenCategoryAction(val onOpenCategory: (String) -> Unit, val category: CategoryEntity) :
        Function0<Unit> {
    override fun invoke() {
        onOpenCategory(this.category.id)
    }
}
