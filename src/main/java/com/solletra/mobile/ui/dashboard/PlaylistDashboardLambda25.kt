package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardAction25 and keeps no state.
 */
internal class PlaylistDashboardLambda25 : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardAction25(streamId)

}
