package com.solletra.mobile.ui.dashboard

/**
 * Forwards the series id unchanged to dashboardOpenSeries and keeps no state.
 */
internal class DashboardOpenSeriesAction : Function1<Int, Unit> {
    override fun invoke(seriesId: Int) = dashboardOpenSeries(seriesId)

}
