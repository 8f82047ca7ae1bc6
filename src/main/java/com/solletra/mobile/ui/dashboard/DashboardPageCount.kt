package com.solletra.mobile.ui.dashboard

/**
 * Runs dashboardPageCountEffect for its effect, then always yields the constant 5.
 */
internal class DashboardPageCount : Function0<Int> {
    override fun invoke(): Int { dashboardPageCountEffect()
return 5
 }

}
