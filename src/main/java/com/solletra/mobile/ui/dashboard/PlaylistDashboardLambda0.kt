package com.solletra.mobile.ui.dashboard

/**
 * Forwards the chosen category entity unchanged to dashboardAction0 and keeps no state.
 */
internal class PlaylistDashboardLambda0 : Function1<com.solletra.mobile.data.local.CategoryEntity, Unit> {
    override fun invoke(category: com.solletra.mobile.data.local.CategoryEntity) = dashboardAction0(category)

}
