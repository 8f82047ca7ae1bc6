package com.solletra.mobile.ui.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.ui.dashboard.Favorites
import com.solletra.mobile.ui.dashboard.ImageKind
import com.solletra.mobile.ui.dashboard.LiveStreamCard
import com.solletra.mobile.ui.dashboard.PosterCard
import kotlinx.coroutines.flow.flowOf

/**
 * A playlist's favourites of one [type] ("vod", "series" or "live"), or of all three in sections
 * when [type] is [Favorites.ALL_ID]; a tap opens the movie or series, or plays the channel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    playlistId: String,
    type: String,
    onBack: () -> Unit,
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (Int) -> Unit,
    onChannelClick: (Int) -> Unit,
) {
    val dao = (LocalContext.current.applicationContext as SolleTraApp).database.favoriteDao()
    val all = type == Favorites.ALL_ID
    val showLive = all || type == "live"
    val showMovies = all || type == "vod"
    val showSeries = all || type == "series"
    // Each list is null until first read; a type not shown here is never queried.
    val live by remember(playlistId, showLive) {
        if (showLive) dao.observeLiveWithCategory(playlistId) else flowOf(emptyList())
    }.collectAsStateWithLifecycle(null)
    val movies by remember(playlistId, showMovies) {
        if (showMovies) dao.observeVodWithCategory(playlistId) else flowOf(emptyList())
    }.collectAsStateWithLifecycle(null)
    val series by remember(playlistId, showSeries) {
        if (showSeries) dao.observeSeriesWithCategory(playlistId) else flowOf(emptyList())
    }.collectAsStateWithLifecycle(null)

    val liveTitle = stringResource(R.string.search_type_live)
    val moviesTitle = stringResource(R.string.screen_movies)
    val seriesTitle = stringResource(R.string.screen_series)
    val emptyLive = stringResource(R.string.empty_favorites_live)
    val emptyMovies = stringResource(R.string.empty_favorites_vod)
    val emptySeries = stringResource(R.string.empty_favorites_series)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_favorites)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
        },
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(112.dp),
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Section titles only when all three types are listed.
            if (showLive) {
                section("live", liveTitle.takeIf { all }, live, emptyLive, { it.stream.streamId }) { row ->
                    LiveStreamCard(row.stream.name, row.stream.streamIcon, { onChannelClick(row.stream.streamId) })
                }
            }
            if (showMovies) {
                section("vod", moviesTitle.takeIf { all }, movies, emptyMovies, { it.stream.streamId }) { row ->
                    PosterCard(row.stream.name, row.stream.streamIcon, ImageKind.Movie, { onMovieClick(row.stream.streamId) })
                }
            }
            if (showSeries) {
                section("series", seriesTitle.takeIf { all }, series, emptySeries, { it.series.seriesId }) { row ->
                    PosterCard(row.series.name, row.series.cover, ImageKind.Series, { onSeriesClick(row.series.seriesId) })
                }
            }
        }
    }
}

/** One type's cards, under [title] when given, or [empty] when it has none; nothing while [rows] loads. */
private fun <T> LazyGridScope.section(
    type: String,
    title: String?,
    rows: List<T>?,
    empty: String,
    id: (T) -> Int,
    card: @Composable (T) -> Unit,
) {
    if (rows == null) return
    if (title != null) {
        item(key = "$type-title", span = { GridItemSpan(maxLineSpan) }) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        }
    }
    if (rows.isEmpty()) {
        item(key = "$type-empty", span = { GridItemSpan(maxLineSpan) }) {
            Text(
                empty,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(vertical = 24.dp),
            )
        }
    }
    items(rows, key = { "$type-${id(it)}" }) { card(it) }
}
