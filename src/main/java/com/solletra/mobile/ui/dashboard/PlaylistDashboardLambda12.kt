package com.solletra.mobile.ui.dashboard

/**
 * Forwards the query text unchanged to dashboardAction12 and keeps no state.
 */
internal class PlaylistDashboardLambda12 : Function1<String, Unit> {
    override fun invoke(query: String) = dashboardAction12(query)

}
