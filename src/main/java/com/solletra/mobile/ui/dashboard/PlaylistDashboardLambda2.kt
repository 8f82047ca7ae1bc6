package com.solletra.mobile.ui.dashboard

/**
 * Forwards the url string unchanged to dashboardAction2 and keeps no state.
 */
internal class PlaylistDashboardLambda2 : Function1<String, Unit> {
    override fun invoke(url: String) = dashboardAction2(url)

}
