package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardAction26 and keeps no state.
 */
internal class PlaylistDashboardLambda26 : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardAction26(categoryId)

}
