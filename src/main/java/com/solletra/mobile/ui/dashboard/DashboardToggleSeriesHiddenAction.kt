package com.solletra.mobile.ui.dashboard

/**
 * Forwards the chosen category entity unchanged to dashboardToggleSeriesHidden and keeps no state.
 */
internal class DashboardToggleSeriesHiddenAction : Function1<com.solletra.mobile.data.local.CategoryEntity, Unit> {
    override fun invoke(category: com.solletra.mobile.data.local.CategoryEntity) = dashboardToggleSeriesHidden(category)

}
