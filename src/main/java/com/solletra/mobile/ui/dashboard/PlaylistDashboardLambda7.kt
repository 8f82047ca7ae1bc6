package com.solletra.mobile.ui.dashboard

/**
 * Forwards the chosen category entity unchanged to dashboardAction7 and keeps no state.
 */
internal class PlaylistDashboardLambda7 : Function1<com.solletra.mobile.data.local.CategoryEntity, Unit> {
    override fun invoke(category: com.solletra.mobile.data.local.CategoryEntity) = dashboardAction7(category)

}
