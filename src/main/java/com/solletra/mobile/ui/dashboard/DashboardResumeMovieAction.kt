package com.solletra.mobile.ui.dashboard

/**
 * Forwards the stream id unchanged to dashboardResumeMovie and keeps no state.
 */
internal class DashboardResumeMovieAction : Function1<Int, Unit> {
    override fun invoke(streamId: Int) = dashboardResumeMovie(streamId)

}
