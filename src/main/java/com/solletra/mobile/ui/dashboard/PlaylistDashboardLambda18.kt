package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardAction18 each time it is invoked.
 */
internal class PlaylistDashboardLambda18 : Function0<Unit> {
    override fun invoke() = dashboardAction18()

}
