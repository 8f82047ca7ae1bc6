/*
 * Looks up the first episode of the given season through the episode DAO and hands its id to the
 * play callback.
 */
package com.solletra.mobile.ui.dashboard.detail

import com.solletra.mobile.data.SeriesRepository
import com.solletra.mobile.data.local.SeasonEntity

internal class PlayFirstEpisodeAction(
    private val seriesRepository: SeriesRepository,
    private val firstSeason: SeasonEntity,
    private val onPlayEpisode: (String) -> Unit,
) {
    suspend fun run() {
        val episode = seriesRepository.episodeDao.firstInSeason(firstSeason.id)
        // A null lookup plays nothing.
        if (episode != null) onPlayEpisode(episode.id)
    }
}
