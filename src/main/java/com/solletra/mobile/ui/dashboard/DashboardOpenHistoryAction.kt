package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardOpenHistory each time it is invoked.
 */
internal class DashboardOpenHistoryAction : Function0<Unit> {
    override fun invoke() = dashboardOpenHistory()

}
