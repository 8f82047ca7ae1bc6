package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardAction17 each time it is invoked.
 */
internal class PlaylistDashboardLambda17 : Function0<Unit> {
    override fun invoke() = dashboardAction17()

}
