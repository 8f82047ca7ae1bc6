/*
 * Shows the channels of one M3U playlist straight from the local database. The DAO's flow is
 * collected into a nullable list: null means nothing has arrived yet and shows a spinner, an empty
 * list shows a notice, and anything else fills a LazyColumn. The channels are regrouped only when
 * the list or the fallback group name changes; a single group gives a flat list, otherwise each
 * group gets a header followed by its rows. The favourite store, its id set and a coroutine scope
 * go to the item-content classes, which build each row's play and star callbacks.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity

/**
 * The channels of an M3U playlist, grouped by their group-title (channels without one go to the
 * "other" group), each with a favourite star; a click plays the channel. A list with a single
 * group needs no group headers and shows as a flat list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun M3uDashboardScreen(
    playlistId: String,
    onBack: () -> Unit,
    onOpenChannel: (channelId: String, url: String, name: String) -> Unit,
    onOpenSearch: () -> Unit,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    // Remembered per playlistId, so recomposition reuses one flow and collectAsState keeps its
    // subscription; the null initial value separates "not loaded yet" from an empty playlist.
    val channels by remember(playlistId) { app.database.m3uChannelDao().observe(playlistId) }
        .collectAsState(null)
    // One favourite store per playlist; favoriteIds is remembered on that store, so a new playlist
    // yields a new store and a new id flow.
    val favorites = remember(playlistId) { M3uFavoriteStore(app.database.favoriteDao(), playlistId) }
    // Starts as an empty set, so every star shows unfilled until the first emission.
    val favoriteIds = remember(favorites) { favorites.favoriteIds }.collectAsState(emptySet())
    val scope = rememberCoroutineScope()
    // The fallback group name is a remember key below, so a change in the resolved string regroups
    // the channels.
    val otherGroup = stringResource(R.string.m3u_other_group)
    // groupBy keeps groups in order of first appearance and rows in list order; a blank or null
    // title counts as missing. Example: titles News, null, blank, Sports give News=[a], other=[b,
    // c], Sports=[d]. While channels is null the map is empty.
    val groups = remember(channels, otherGroup) {
        channels.orEmpty().groupBy { it.groupTitle?.takeIf(String::isNotBlank) ?: otherGroup }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.screen_m3u_channels)) },
                navigationIcon = { M3uDashboardScreenBackButton(onBack)() },
                actions = {
                    IconButton(onClick = onOpenSearch) {
                        Icon(Icons.Default.Search, contentDescription = stringResource(R.string.screen_search))
                    }
                },
            )
        },
    ) { padding ->
        val list = channels
        // Null is tested first, so the spinner shows only before the first emission; after that an
        // empty list shows the notice.
        when {
            list == null -> Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) {
                CircularProgressIndicator()
            }
            list.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding).padding(32.dp), Alignment.Center) {
                Text(
                    stringResource(R.string.empty_shelf_no_content),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            ) {
                // One group, which includes a list where no channel has a title, skips the
                // headers; groups cannot be empty here because list is not empty.
                if (groups.size == 1) {
                    // Built once per run of the LazyColumn content and shared by every row; the
                    // index it receives is a position in list.
                    val row = M3uChannelItemContent(list, onOpenChannel, scope, favorites, favoriteIds)
                    items(
                        count = list.size,
                        key = M3uChannelItemKey(M3uChannelIdKey(), list),
                        contentType = M3uChannelItemContentType(M3uChannelNullContentType, list),
                    ) { row(this, it) }
                } else {
                    // Every group adds a header item and then its rows to one LazyColumn, so
                    // channel ids must be unique across the whole playlist, not only within a
                    // group.
                    groups.forEach { (group, rows) ->
                        // Channel ids are hex digests, so a "group:" key never meets one.
                        item(key = "group:$group") { M3uGroupHeader(group, rows)(this) }
                        // A new content object per group, so the index the items lambda passes is
                        // a position within rows, not within list.
                        val row = M3uGroupChannelItemContent(rows, onOpenChannel, scope, favorites, favoriteIds)
                        items(
                            count = rows.size,
                            key = M3uGroupChannelItemKey(M3uGroupChannelIdKey(), rows),
                            contentType = M3uGroupChannelItemContentType(M3uGroupChannelNullContentType, rows),
                        ) { row(this, it) }
                    }
                }
            }
        }
    }
}

/** One channel: logo, name and favourite star; a click on the row plays it. */
@Composable
internal fun M3uChannelRow(
    channel: M3uChannelEntity,
    isFavorite: Boolean,
    onPlay: () -> Unit,
    onToggleFavorite: () -> Unit,
) {
    // The whole row plays the channel on click; the star's IconButton handles its own click, so
    // toggling a favourite does not also start playback.
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).clickable(onClick = onPlay)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The TV icon is drawn first and the logo over it in the same box, so the icon shows when
        // there is no logo and through any transparent parts of one.
        Box(
            Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Default.LiveTv, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            // A null or blank logo skips the image request altogether.
            if (!channel.tvgLogo.isNullOrBlank()) {
                val logoModifier = Modifier.fillMaxSize().padding(4.dp)
                AsyncImage(channel.tvgLogo, channel.name, logoModifier, contentScale = ContentScale.Fit)
            }
        }
        // weight(1f) gives the name all width left after the logo and star, so the star stays at
        // the end; a long name wraps to two lines, then ends in an ellipsis.
        Text(
            channel.name,
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        IconButton(onClick = onToggleFavorite) { M3uChannelRowFavoriteIcon(isFavorite)() }
    }
}
