package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardAction1 and keeps no state.
 */
internal class PlaylistDashboardLambda1 : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardAction1(streamId)

}
