package com.solletra.mobile.ui.dashboard

/**
 * Forwards the chosen category entity unchanged to dashboardAction33 and keeps no state.
 */
internal class PlaylistDashboardLambda33 : Function1<com.solletra.mobile.data.local.CategoryEntity, Unit> {
    override fun invoke(category: com.solletra.mobile.data.local.CategoryEntity) = dashboardAction33(category)

}
