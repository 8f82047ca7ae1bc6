package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardBack each time it is invoked.
 */
internal class DashboardBackAction : Function0<Unit> {
    override fun invoke() = dashboardBack()

}
