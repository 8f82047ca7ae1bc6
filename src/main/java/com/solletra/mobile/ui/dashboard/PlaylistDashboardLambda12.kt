package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardAction12 and keeps no state.
 */
internal class PlaylistDashboardLambda12 : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardAction12(categoryId)

}
