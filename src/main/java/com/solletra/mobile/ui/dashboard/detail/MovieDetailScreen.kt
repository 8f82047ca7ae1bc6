package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.VodStreamEntity
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamApiException
import com.solletra.mobile.networking.XtreamVODInfoResponse
import com.solletra.mobile.ui.dashboard.category.asComposable
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText
import kotlinx.coroutines.launch

/**
 * One movie of playlist [playlistId]: its stored row (name, poster) at once, then the server's VOD
 * info (hero, genres, plot, director); the star keeps it among the "vod" favourites.
 *
 * Every composable lambda here captures something: a capture-free one would make the Compose
 * compiler emit a ComposableSingletons$MovieDetailScreenKt, the name the Java file already holds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MovieDetailScreen(playlistId: String, streamId: Int, onBack: () -> Unit, onPlay: () -> Unit) {
    val context = LocalContext.current
    val app = context.applicationContext as SolleTraApp
    val scope = rememberCoroutineScope()
    val isFavorite = remember(playlistId, streamId) { app.favoriteRepository.isFavorite(playlistId, "vod", streamId) }
        .collectAsStateWithLifecycle(false)
    var stored by remember { mutableStateOf<VodStreamEntity?>(null) }
    var info by remember { mutableStateOf<XtreamVODInfoResponse?>(null) }
    // The step being loaded (a string id), null once done; failure is the message to show instead.
    var loading by remember { mutableStateOf<Int?>(R.string.detail_loading_playlist) }
    var failure by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(playlistId, streamId) {
        stored = app.database.vodStreamDao().find(playlistId, streamId)
        val playlist = app.playlistRepository.find(playlistId)
        if (playlist == null) {
            failure = context.getString(R.string.resolve_playlist_not_found)
        } else {
            loading = R.string.detail_loading_movie
            try {
                info = XtreamApiClient(playlist).vodInfo(streamId)
            } catch (e: XtreamApiException) {
                failure = e.message ?: context.getString(R.string.error_generic)
            }
        }
        loading = null
    }
    val vod = info?.info
    val title = vod?.name?.takeIf { it.isNotBlank() } ?: info?.movieData?.name ?: stored?.name
    // Surface gives the page its colours; the Box inside lets the bar keep its own height.
    Surface(Modifier.fillMaxSize()) { Box(Modifier.fillMaxSize()) {
        val step = loading
        if (title == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (step != null) DetailStatus(stringResource(step), loading = true)
                else DetailStatus(failure ?: stringResource(R.string.resolve_movie_not_found))
            }
        } else {
            val rating = heroRating(vod?.rating ?: stored?.rating)
            val hero = DetailHeroConfig(
                title = title,
                backdropUrl = vod?.backdropPath?.firstOrNull(),
                posterUrl = vod?.movieImage ?: vod?.coverBig ?: stored?.streamIcon,
                year = heroYear(vod?.releaseDate),
                runtime = vod?.duration?.takeIf { it.isNotBlank() },
                rating10 = rating,
                ratingText = rating?.let { "%.1f".format(it) },
            )
            val genres = genresOf(vod?.genre)
            val plot = (vod?.plot ?: vod?.description)?.takeIf { it.isNotBlank() }
            val director = vod?.director?.takeIf { it.isNotBlank() }
            val watch = stringResource(R.string.detail_watch)
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = Spacing.lg),
                verticalArrangement = Arrangement.spacedBy(Spacing.md),
            ) {
                item { DetailHero(hero) }
                item { DetailPlayButton(watch, onPlay) }
                if (step != null) item { DetailStatus(stringResource(step), loading = true) }
                failure?.let { message -> item { DetailStatus(message) } }
                if (genres.isNotEmpty()) item { GenreChipRow(genres) }
                if (plot != null) item { Text(plot, Modifier.padding(horizontal = Spacing.lg), style = MaterialTheme.typography.bodyMedium) }
                if (director != null) item {
                    Column(Modifier.padding(horizontal = Spacing.lg)) {
                        Text(stringResource(R.string.detail_director), color = SubText, style = MaterialTheme.typography.labelMedium)
                        Text(director, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
        TopAppBar(
            title = { Text(title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
            navigationIcon = { IconButton(onClick = onBack, content = `ComposableSingletons$MovieDetailScreenKt`.backArrow.asComposable()) },
            actions = {
                IconButton(onClick = { scope.launch { app.favoriteRepository.setFavorite(streamId, playlistId, "vod", !isFavorite.value) } }) {
                    FavoriteIcon(isFavorite)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        )
    } }
}
