package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardAction3 and keeps no state.
 */
internal class PlaylistDashboardLambda3 : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardAction3(streamId)

}
