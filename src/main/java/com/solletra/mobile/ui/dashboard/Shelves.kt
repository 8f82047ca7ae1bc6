package com.solletra.mobile.ui.dashboard

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.ui.theme.GuideOrange

/** Which placeholder a poster shows while its image is missing. */
enum class ImageKind { Movie, Series }

object Favorites {
    /** The favourites screen's type for all types at once. */
    const val ALL_ID = "all"
}

/** Width the dashboard's pages get, provided by PlaylistShelfWidthContent; shelves size cards from it. */
val LocalShelfWidth = staticCompositionLocalOf { Dp.Unspecified }

/** Space between the cards of a shelf, and between a shelf and the screen's edge. */
val ShelfGap = 10.dp
val shelfEdge = 16.dp

/** About three and a half posters fit the shelf width; an unknown width gets a phone's size. */
@Composable
fun posterCardWidth(): Dp = cardWidth(3.4f, 104.dp, 150.dp, 112.dp)

/** About two and a half live cards fit the shelf width. */
@Composable
fun liveCardWidth(): Dp = cardWidth(2.4f, 136.dp, 220.dp, 150.dp)

@Composable
private fun cardWidth(perShelf: Float, min: Dp, max: Dp, fallback: Dp): Dp {
    val shelf = LocalShelfWidth.current
    if (!shelf.isSpecified || shelf == Dp.Infinity) return fallback
    return ((shelf - shelfEdge) / perShelf - ShelfGap).coerceIn(min, max)
}

/** "12 channels" and the like, from a dash_count_* string. */
@Composable
fun countLabel(@StringRes res: Int, count: Int): String = stringResource(res, count)

/** Shelf title with its item count and, when given, the "see all" action. */
@Composable
fun ShelfHeader(title: String, count: Int? = null, onSeeAll: (() -> Unit)? = null) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = shelfEdge),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f, fill = false),
        )
        if (count != null) {
            Text("  $count", style = MaterialTheme.typography.labelMedium, color = GuideOrange)
        }
        Spacer(Modifier.weight(1f))
        if (onSeeAll != null) {
            TextButton(onClick = onSeeAll) { Text(stringResource(R.string.shelf_see_all)) }
        }
    }
}

/**
 * One category's shelf: header with count and "see all", then [content] (the card row). While the
 * streams load an empty shelf shows placeholders, after that an empty-shelf note.
 */
@Composable
fun CategoryShelf(
    title: String,
    count: Int,
    loading: Boolean,
    onSeeAll: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ShelfHeader(title, count, onSeeAll)
        when {
            count > 0 -> content()
            loading -> Row(
                modifier = Modifier.padding(horizontal = shelfEdge),
                horizontalArrangement = Arrangement.spacedBy(ShelfGap),
            ) {
                val width = posterCardWidth()
                repeat(4) {
                    Box(
                        Modifier.width(width).height(width * 1.5f).clip(RoundedCornerShape(10.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                    )
                }
            }
            else -> Text(
                stringResource(R.string.empty_shelf_no_content),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(horizontal = shelfEdge),
            )
        }
    }
}

/** Horizontal row of cards, keyed by [key]. */
@Composable
fun <T> ShelfRow(rows: List<T>, key: (T) -> Any, card: @Composable (T) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = shelfEdge),
        horizontalArrangement = Arrangement.spacedBy(ShelfGap),
    ) {
        items(rows, key = key) { card(it) }
    }
}

/**
 * Poster (2:3) with its name below. Width [Dp.Unspecified] fills the width the parent gives, as a
 * grid cell does.
 */
@Composable
fun PosterCard(
    name: String,
    imageUrl: String?,
    kind: ImageKind,
    onClick: () -> Unit,
    width: Dp = Dp.Unspecified,
) {
    CardFrame(width, onClick, name, 2f / 3f) { PosterImage(imageUrl, name, kind) }
}

@Composable
private fun PosterImage(imageUrl: String?, name: String, kind: ImageKind) {
    Icon(
        if (kind == ImageKind.Series) Icons.Default.Tv else Icons.Default.Movie,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    if (!imageUrl.isNullOrBlank()) {
        AsyncImage(imageUrl, name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/** Live channel: its logo (16:9, fitted) with the name below. */
@Composable
fun LiveStreamCard(
    name: String,
    logoUrl: String?,
    onClick: () -> Unit,
    cardWidth: Dp = Dp.Unspecified,
) {
    CardFrame(cardWidth, onClick, name, 16f / 9f) {
        Icon(Icons.Default.LiveTv, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        if (!logoUrl.isNullOrBlank()) {
            AsyncImage(logoUrl, name, Modifier.fillMaxSize().padding(8.dp), contentScale = ContentScale.Fit)
        }
    }
}

@Composable
private fun CardFrame(
    width: Dp,
    onClick: () -> Unit,
    name: String,
    aspectRatio: Float,
    below: @Composable () -> Unit = {},
    image: @Composable () -> Unit,
) {
    Column(
        modifier = (if (width.isSpecified) Modifier.width(width) else Modifier.fillMaxWidth())
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio).clip(RoundedCornerShape(10.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) { image() }
        below()
        Text(
            name,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp, start = 2.dp, end = 2.dp),
        )
    }
}

/**
 * The playlist's unfinished movies and episodes and its recent channels, newest first, from the
 * watch history the player writes. Hidden while there is nothing to resume.
 */
@Composable
fun ContinueWatchingShelf(
    playlistId: String,
    onResumeMovie: (Int) -> Unit,
    onResumeEpisode: (String) -> Unit,
    onResumeChannel: (Int) -> Unit,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    val history by remember(playlistId) { app.database.watchHistoryDao().observe(playlistId) }
        .collectAsState(emptyList())
    // A movie or episode within its last 5% counts as watched.
    val items = history.filter {
        it.type == "live" || it.durationSec <= 0.0 || it.positionSec < it.durationSec * 0.95
    }
    if (items.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ShelfHeader(stringResource(R.string.shelf_continue_watching))
        val posterWidth = posterCardWidth()
        val liveWidth = liveCardWidth()
        ShelfRow(items, { "${it.type}:${it.itemId}" }) { item: WatchHistoryEntity ->
            // Movie and live ids are stream ids stored as text; a malformed one opens nothing.
            val streamId = item.itemId.toIntOrNull()
            when (item.type) {
                "live" -> LiveStreamCard(item.title, item.image, { streamId?.let(onResumeChannel) }, liveWidth)
                "episode" -> ResumePoster(item, ImageKind.Series, posterWidth) { onResumeEpisode(item.itemId) }
                else -> ResumePoster(item, ImageKind.Movie, posterWidth) { streamId?.let(onResumeMovie) }
            }
        }
    }
}

/** A movie or episode to resume: its poster with the watched part below. */
@Composable
private fun ResumePoster(item: WatchHistoryEntity, kind: ImageKind, width: Dp, onClick: () -> Unit) {
    CardFrame(width, onClick, item.title, 2f / 3f, below = {
        if (item.durationSec > 0.0) {
            LinearProgressIndicator(
                progress = { (item.positionSec / item.durationSec).toFloat().coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = GuideOrange,
            )
        }
    }) { PosterImage(item.image, item.title, kind) }
}
