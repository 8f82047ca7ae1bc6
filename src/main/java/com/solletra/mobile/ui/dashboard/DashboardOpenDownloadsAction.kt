package com.solletra.mobile.ui.dashboard

/**
 * Takes no argument and only runs dashboardOpenDownloads each time it is invoked.
 */
internal class DashboardOpenDownloadsAction : Function0<Unit> {
    override fun invoke() = dashboardOpenDownloads()

}
