/*
 * Binds one fixed SearchFilter to a selection callback as a no-argument action.
 */
package com.solletra.mobile.ui.search

internal class SelectFilterAction(
    private val onSelectFilter: (SearchFilter) -> Unit,
    private val filter: SearchFilter,
) : Function0<Unit> {
    public override fun invoke() {
        onSelectFilter(filter)
    }
}
