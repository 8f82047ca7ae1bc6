package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardAction27 and keeps no state.
 */
internal class PlaylistDashboardLambda27 : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardAction27(streamId)

}
