package com.solletra.mobile.ui.dashboard

/**
 * Runs dashboardAction20 for its effect, then always yields the constant 5.
 */
internal class PlaylistDashboardLambda20 : Function0<Int> {
    override fun invoke(): Int { dashboardAction20()
return 5
 }

}
