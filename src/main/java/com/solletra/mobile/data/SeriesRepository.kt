package com.solletra.mobile.data

import androidx.room.withTransaction
import com.solletra.mobile.data.local.AppDatabase
import com.solletra.mobile.data.local.EpisodeDao
import com.solletra.mobile.data.local.EpisodeEntity
import com.solletra.mobile.data.local.SeasonEntity
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamSeriesInfo
import kotlinx.coroutines.flow.Flow

/** Seasons and episodes of Xtream series, fetched from the server per series and kept in the database. */
class SeriesRepository(
    private val database: AppDatabase,
    private val clientFactory: (Playlist) -> XtreamApiClient = XtreamApiClientFactory,
) {
    val episodeDao: EpisodeDao = database.episodeDao()

    fun seasons(playlistId: String, seriesId: Int): Flow<List<SeasonEntity>> =
        database.seasonDao().observe(playlistId, seriesId)

    fun episodes(seasonId: String): Flow<List<EpisodeEntity>> = episodeDao.observeInSeason(seasonId)

    /**
     * Fetches the series info and replaces the stored seasons and episodes of [seriesId] with the
     * server's; returns the info block for the detail header. Seasons come from the episode lists,
     * named and pictured from the server's season list where it has them.
     */
    suspend fun refresh(playlist: Playlist, seriesId: Int): XtreamSeriesInfo? {
        val response = clientFactory(playlist).seriesInfo(seriesId)
        val pid = playlist.id
        val episodes = response.episodes.flatMap { (key, list) ->
            list.mapIndexedNotNull { index, ep ->
                val id = ep.id?.takeIf { it.isNotBlank() } ?: return@mapIndexedNotNull null
                val season = ep.season ?: key.toIntOrNull() ?: 0
                EpisodeEntity(
                    playlistId = pid,
                    id = id,
                    seriesId = seriesId,
                    seasonId = seasonId(pid, seriesId, season),
                    seasonNumber = season,
                    episodeNum = ep.episodeNum ?: (index + 1),
                    title = ep.title.orEmpty(),
                    containerExtension = ep.containerExtension,
                    durationSecs = ep.info?.durationSecs,
                    plot = ep.info?.plot,
                    image = ep.info?.movieImage,
                )
            }
        }
        val seasons = episodes.map { it.seasonNumber }.distinct().sorted().map { number ->
            val meta = response.seasons.firstOrNull { it.seasonNumber == number }
            SeasonEntity(seasonId(pid, seriesId, number), pid, seriesId, number, meta?.name, meta?.cover)
        }
        database.withTransaction {
            database.episodeDao().deleteBySeries(pid, seriesId)
            database.seasonDao().deleteBySeries(pid, seriesId)
            database.seasonDao().upsertAll(seasons)
            database.episodeDao().upsertAll(episodes)
        }
        return response.info
    }

    private fun seasonId(playlistId: String, seriesId: Int, season: Int) = "$playlistId:$seriesId:$season"
}
