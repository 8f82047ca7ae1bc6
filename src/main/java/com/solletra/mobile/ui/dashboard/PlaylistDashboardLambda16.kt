package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardAction16 each time it is invoked.
 */
internal class PlaylistDashboardLambda16 : Function0<Unit> {
    override fun invoke() = dashboardAction16()

}
