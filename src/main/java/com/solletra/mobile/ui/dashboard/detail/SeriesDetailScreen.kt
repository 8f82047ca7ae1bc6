package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.EpisodeEntity
import com.solletra.mobile.data.local.SeasonEntity
import com.solletra.mobile.data.local.SeriesEntity
import com.solletra.mobile.networking.XtreamApiException
import com.solletra.mobile.networking.XtreamSeriesInfo
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * One series: its stored row for the bar, the server's info for the hero, and its seasons and
 * episodes, fetched again each time the screen opens (SeriesRepository.refresh) and read back from
 * the database. The star keeps it among the "series" favourites.
 *
 * Every composable lambda here captures something: a capture-free one would make the Compose
 * compiler emit a ComposableSingletons$SeriesDetailScreenKt, the name the Java file already holds.
 */
@Composable
fun SeriesDetailScreen(
    playlistId: String,
    seriesId: Int,
    onBack: () -> Unit,
    onPlayEpisode: (episodeId: String) -> Unit,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    val scope = rememberCoroutineScope()
    val series = produceState<SeriesEntity?>(null, playlistId, seriesId) {
        value = app.database.seriesDao().find(playlistId, seriesId)
    }
    val isFavorite = remember(playlistId, seriesId) { app.favoriteRepository.isFavorite(playlistId, "series", seriesId) }
        .collectAsStateWithLifecycle(false)
    val seasons by remember(playlistId, seriesId) { app.seriesRepository.seasons(playlistId, seriesId) }
        .collectAsStateWithLifecycle(emptyList())
    var info by remember { mutableStateOf<XtreamSeriesInfo?>(null) }
    var loading by remember { mutableStateOf(true) }
    var failed by remember { mutableStateOf(false) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(playlistId, seriesId, attempt) {
        loading = true
        failed = false
        val playlist = app.playlistRepository.find(playlistId)
        try {
            if (playlist == null) failed = true else info = app.seriesRepository.refresh(playlist, seriesId)
        } catch (e: XtreamApiException) {
            failed = true
        }
        loading = false
    }
    var selectedSeasonId by rememberSaveable { mutableStateOf<String?>(null) }
    val season = seasons.firstOrNull { it.id == selectedSeasonId } ?: seasons.firstOrNull()
    val episodes by remember(season?.id) { season?.let { app.seriesRepository.episodes(it.id) } ?: flowOf(emptyList()) }
        .collectAsStateWithLifecycle(emptyList())

    val row = series.value
    val title = info?.name?.takeIf { it.isNotBlank() } ?: row?.name
    val rating = heroRating(info?.rating ?: row?.rating)
    val hero = title?.let {
        DetailHeroConfig(
            title = it,
            backdropUrl = info?.backdropPath?.firstOrNull(),
            posterUrl = info?.cover ?: row?.cover,
            year = heroYear(info?.releaseDate ?: row?.releaseDate),
            runtime = null,
            rating10 = rating,
            ratingText = rating?.let { r -> "%.1f".format(r) },
            placeholderIcon = Icons.Filled.Tv,
        )
    }
    val genres = genresOf(info?.genre ?: row?.genre)
    val plot = (info?.plot ?: row?.plot)?.takeIf { it.isNotBlank() }
    // With seasons stored from an earlier visit they stay on screen while loading or after a failure.
    val seasonsStatus = when {
        seasons.isNotEmpty() -> null
        loading -> R.string.detail_seasons_loading
        failed -> R.string.detail_seasons_failed
        else -> R.string.detail_no_seasons
    }
    val loadingSeries = stringResource(R.string.detail_loading_series)
    val play = stringResource(R.string.common_play)
    val noEpisodes = stringResource(R.string.detail_no_episodes)
    val episodeCount = stringResource(R.string.detail_episode_count_format, episodes.size)

    // Surface gives the page its colours; the Box inside lets the bar keep its own height.
    Surface(Modifier.fillMaxSize()) { Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            // Without the hero the first line would sit under the bar (64 dp high).
            contentPadding = PaddingValues(top = if (hero == null) 64.dp else 0.dp, bottom = Spacing.lg),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            if (hero != null) item { DetailHero(hero) }
            else if (loading) item { DetailStatus(loadingSeries, loading = true) }
            if (seasons.isNotEmpty()) item {
                DetailPlayButton(play) {
                    scope.launch { PlayFirstEpisodeAction(app.seriesRepository, seasons.first(), onPlayEpisode).run() }
                }
            }
            if (genres.isNotEmpty()) item { GenreChipRow(genres) }
            if (plot != null) item { Text(plot, Modifier.padding(horizontal = Spacing.lg), style = MaterialTheme.typography.bodyMedium) }
            if (seasonsStatus != null) item {
                DetailStatus(
                    stringResource(seasonsStatus),
                    loading = loading,
                    onRetry = if (failed) ({ attempt++ }) else null,
                )
            }
            if (season != null) {
                item { SeasonSelector(seasons, season) { selectedSeasonId = it.id } }
                if (episodes.isEmpty()) item { DetailStatus(noEpisodes) }
                else item {
                    Text(episodeCount, Modifier.padding(horizontal = Spacing.lg), color = SubText, style = MaterialTheme.typography.labelMedium)
                }
                items(episodes, key = { it.id }) { episode -> EpisodeRow(episode, EpisodePlayClick(onPlayEpisode, episode.id)) }
            }
        }
        TopBarContent(series, onBack, scope, app.favoriteRepository, seriesId, playlistId, isFavorite)
    } }
}

@Composable
private fun SeasonSelector(seasons: List<SeasonEntity>, selected: SeasonEntity, onSelect: (SeasonEntity) -> Unit) {
    LazyRow(contentPadding = PaddingValues(horizontal = Spacing.lg), horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        items(seasons, key = { it.id }) { season ->
            val label = season.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.detail_season_format, season.seasonNumber)
            FilterChip(selected = season.id == selected.id, onClick = { onSelect(season) }, label = { Text(label) })
        }
    }
}

@Composable
private fun EpisodeRow(episode: EpisodeEntity, onClick: () -> Unit) {
    val title = episode.title.ifBlank {
        if (episode.episodeNum > 0) stringResource(R.string.player_episode_default_format, episode.episodeNum)
        else stringResource(R.string.detail_episode_default)
    }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = Spacing.lg, vertical = Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            episode.image,
            null,
            Modifier.size(112.dp, 63.dp).clip(RoundedCornerShape(6.dp)).background(MaterialTheme.colorScheme.surfaceVariant),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(Spacing.md))
        Column(Modifier.weight(1f)) {
            Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.SemiBold)
            episode.durationSecs?.takeIf { it > 0 }?.let {
                Text(durationText(it), color = SubText, style = MaterialTheme.typography.bodySmall)
            }
        }
        Icon(Icons.Filled.PlayArrow, contentDescription = stringResource(R.string.common_play))
    }
}

/** "h:mm:ss", or "m:ss" under an hour. */
private fun durationText(secs: Int): String =
    if (secs >= 3600) "%d:%02d:%02d".format(secs / 3600, secs / 60 % 60, secs % 60)
    else "%d:%02d".format(secs / 60, secs % 60)
