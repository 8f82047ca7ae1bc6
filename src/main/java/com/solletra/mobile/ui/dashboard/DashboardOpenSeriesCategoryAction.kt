package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardOpenSeriesCategory and keeps no state.
 */
internal class DashboardOpenSeriesCategoryAction : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardOpenSeriesCategory(categoryId)

}
