package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardOpenMovie and keeps no state.
 */
internal class DashboardOpenMovieAction : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardOpenMovie(streamId)

}
