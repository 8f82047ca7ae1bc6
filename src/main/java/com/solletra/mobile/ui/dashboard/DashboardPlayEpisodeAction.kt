package com.solletra.mobile.ui.dashboard

/**
 * Forwards the episode id unchanged to dashboardPlayEpisode and keeps no state.
 */
internal class DashboardPlayEpisodeAction : Function1<String, Unit> {
    override fun invoke(episodeId: String) = dashboardPlayEpisode(episodeId)

}
