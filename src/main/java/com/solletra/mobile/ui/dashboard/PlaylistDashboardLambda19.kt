package com.solletra.mobile.ui.dashboard

/**
 * Forwards the query text unchanged to dashboardAction19 and keeps no state.
 */
internal class PlaylistDashboardLambda19 : Function1<String, Unit> {
    override fun invoke(query: String) = dashboardAction19(query)

}
