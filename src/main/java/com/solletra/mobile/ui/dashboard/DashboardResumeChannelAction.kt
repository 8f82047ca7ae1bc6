package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardResumeChannel and keeps no state.
 */
internal class DashboardResumeChannelAction : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardResumeChannel(streamId)

}
