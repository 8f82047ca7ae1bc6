package com.solletra.mobile.ui.dashboard

/**
 * Forwards the chosen category entity unchanged to dashboardToggleVodHidden and keeps no state.
 */
internal class DashboardToggleVodHiddenAction : Function1<com.solletra.mobile.data.local.CategoryEntity, Unit> {
    override fun invoke(category: com.solletra.mobile.data.local.CategoryEntity) = dashboardToggleVodHidden(category)

}
