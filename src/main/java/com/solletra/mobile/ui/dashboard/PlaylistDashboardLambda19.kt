package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardAction19 and keeps no state.
 */
internal class PlaylistDashboardLambda19 : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardAction19(categoryId)

}
