/*
 * Binds one episode id to a callback, giving a no-argument click handler.
 */
package com.solletra.mobile.ui.dashboard.detail

internal class EpisodePlayClick(
    private val onPlayEpisode: (String) -> Unit,
    private val episodeId: String,
) : () -> Unit {
    override fun invoke() {
        onPlayEpisode(episodeId)
    }
}
