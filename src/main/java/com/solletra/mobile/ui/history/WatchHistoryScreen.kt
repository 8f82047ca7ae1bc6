/*
 * Shows one playlist's watch history. The composable takes the history DAO from the application's
 * database, observes that playlist's rows, and draws nothing while loading, a centred message when
 * the list is empty, or one clickable row per entry. Each row layers an optional thumbnail over a
 * type icon, shows the title, and adds a progress bar and a position/duration label when the entry
 * has a positive duration. Taps are routed by the entry's type string to one of three callbacks.
 */
package com.solletra.mobile.ui.history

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.ui.theme.GuideOrange

/**
 * What was played from a playlist, newest first, with how far each got; a tap opens the movie,
 * plays the episode again or tunes the channel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WatchHistoryScreen(
    playlistId: String,
    onBack: () -> Unit,
    onMovieClick: (Int) -> Unit,
    onSeriesClick: (episodeId: String) -> Unit,
    onChannelClick: (Int) -> Unit,
) {
    // The cast needs the application object to be a SolleTraApp; any other Application class
    // throws ClassCastException here.
    val dao = (LocalContext.current.applicationContext as SolleTraApp).database.watchHistoryDao()
    // Keying remember on playlistId rebuilds the observed flow only when the playlist changes, not
    // on every recomposition; the initial null marks "not loaded yet", which is kept apart from a
    // loaded empty list.
    val entries by remember(playlistId) { dao.observe(playlistId) }.collectAsStateWithLifecycle(null)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_watch_history)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
        },
    ) { padding ->
        val rows = entries ?: return@Scaffold
        // A loaded list with no rows shows the message and returns, so no LazyColumn is built.
        if (rows.isEmpty()) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.empty_no_history), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            return@Scaffold
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The key joins type and itemId, so a movie and a channel with the same id (for
            // example movie-12 and live-12) stay distinct; two rows with the same type and id
            // would give a duplicate key, which LazyColumn does not allow.
            items(rows, key = { "${it.type}-${it.itemId}" }) { entry ->
                HistoryRow(entry) {
                    // Movie and live ids go through toInt, so for those types itemId must be a
                    // numeric string or NumberFormatException is thrown; episode ids pass through
                    // as strings, and any other type matches no branch, so the tap does nothing.
                    when (entry.type) {
                        "movie" -> onMovieClick(entry.itemId.toInt())
                        "episode" -> onSeriesClick(entry.itemId)
                        "live" -> onChannelClick(entry.itemId.toInt())
                    }
                }
            }
        }
    }
}

/**
 * The thumbnail box is 112 by 63 dp, a 16:9 frame, so thumbnails of that shape fill it without
 * much cropping.
 */
@Composable
private fun HistoryRow(entry: WatchHistoryEntity, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(width = 112.dp, height = 63.dp).clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is drawn first so the image added after it covers it; "live" and any
            // unknown type both fall to the LiveTv icon.
            Icon(
                when (entry.type) {
                    "movie" -> Icons.Default.Movie
                    "episode" -> Icons.Default.Tv
                    else -> Icons.Default.LiveTv
                },
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // A null or blank image skips AsyncImage entirely, leaving only the icon on the grey
            // box.
            if (!entry.image.isNullOrBlank()) {
                AsyncImage(entry.image, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the thumbnail and the 12 dp
        // spacer.
        Column(Modifier.weight(1f)) {
            Text(entry.title, style = MaterialTheme.typography.bodyLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // Live channels have no duration, so no progress.
            if (entry.durationSec > 0) {
                Spacer(Modifier.height(6.dp))
                // The fraction is position over duration, clamped: 1800 of 5400 seconds gives
                // 0.333, and a position past the end still shows a full bar instead of overflowing
                // it.
                LinearProgressIndicator(
                    progress = { (entry.positionSec / entry.durationSec).toFloat().coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                    color = GuideOrange,
                )
                // For example, 1800 and 5400 seconds read "30:00 / 1:30:00".
                Text(
                    "${clock(entry.positionSec)} / ${clock(entry.durationSec)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}

/** Seconds as m:ss, or h:mm:ss from an hour on. */
private fun clock(seconds: Double): String {
    // Fractions are truncated and negatives become zero, so 59.9 shows as 0:59 and -3 as 0:00.
    val s = seconds.toLong().coerceAtLeast(0)
    // 3725 seconds gives 1:02:05 and 125 gives 2:05; in the short form the minutes need no wrap,
    // since s is below 3600.
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}
