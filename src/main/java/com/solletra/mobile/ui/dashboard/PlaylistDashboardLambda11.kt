package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardAction11 and keeps no state.
 */
internal class PlaylistDashboardLambda11 : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardAction11(streamId)

}
