package com.solletra.mobile.ui.dashboard

/**
 * Forwards the query text unchanged to dashboardAction26 and keeps no state.
 */
internal class PlaylistDashboardLambda26 : Function1<String, Unit> {
    override fun invoke(query: String) = dashboardAction26(query)

}
