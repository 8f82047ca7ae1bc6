package com.solletra.mobile.ui.dashboard

/**
 * Forwards the category id unchanged to dashboardOpenVodCategory and keeps no state.
 */
internal class DashboardOpenVodCategoryAction : Function1<String, Unit> {
    override fun invoke(categoryId: String) = dashboardOpenVodCategory(categoryId)

}
