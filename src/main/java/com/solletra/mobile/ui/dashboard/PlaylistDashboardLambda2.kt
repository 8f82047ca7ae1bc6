package com.solletra.mobile.ui.dashboard

/**
 * Forwards the episode id unchanged to dashboardAction2 and keeps no state.
 */
internal class PlaylistDashboardLambda2 : Function1<String, Unit> {
    override fun invoke(episodeId: String) = dashboardAction2(episodeId)

}
