package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardPlayChannel and keeps no state.
 */
internal class DashboardPlayChannelAction : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardPlayChannel(streamId)

}
