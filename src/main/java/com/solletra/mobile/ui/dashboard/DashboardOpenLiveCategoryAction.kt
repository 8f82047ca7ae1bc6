package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardOpenLiveCategory and keeps no state.
 */
internal class DashboardOpenLiveCategoryAction : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardOpenLiveCategory(categoryId)

}
