package com.solletra.mobile.ui.dashboard

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.R
import com.solletra.mobile.data.local.VodStreamWithCategory

/**
 * Horizontal row that loops its items endlessly and drifts slowly on its own while the
 * user isn't touching it.
 */
@Composable
fun <T> AutoScrollRow(
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
) {
    // Only lists with more than two items loop and drift; shorter ones are shown as they are.
    val scrolls = items.size > 2
    val displayCount = if (scrolls) Int.MAX_VALUE else items.size
    // Start in the middle of the virtual range, aligned to the first item, so the row can be
    // scrolled a long way in either direction.
    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = if (scrolls) Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % items.size else 0
    )

    val isDragged by state.interactionSource.collectIsDraggedAsState()
    val pxPerSecond = with(LocalDensity.current) { 22.dp.toPx() }
    // Wall-clock time from which the drift may run again; Long.MAX_VALUE while the user
    // is dragging or flinging the row.
    var resumeDriftAtMillis by remember { mutableLongStateOf(0L) }
    // The drift pauses as soon as a drag or fling starts. Once both end, it resumes 3000 ms later,
    // but only if it had been paused; the initial 0 lets it start at once.
    LaunchedEffect(isDragged, state.isScrollInProgress) {
        if (!isDragged && !state.isScrollInProgress) {
            if (resumeDriftAtMillis == Long.MAX_VALUE) {
                resumeDriftAtMillis = System.currentTimeMillis() + 3000
            }
        } else {
            resumeDriftAtMillis = Long.MAX_VALUE
        }
    }

    if (scrolls) {
        LaunchedEffect(state) {
            var lastFrameNanos = 0L
            while (true) {
                // The drift never ends, so it runs as an infinite animation: a host that disables
                // those (a UI test) stops it instead of never becoming idle.
                withInfiniteAnimationFrameNanos { frameTimeNanos ->
                    // The first frame has no previous timestamp and moves nothing.
                    val deltaSeconds = if (lastFrameNanos == 0L) {
                        0f
                    } else {
                        (frameTimeNanos - lastFrameNanos) / 1_000_000_000f
                    }
                    lastFrameNanos = frameTimeNanos
                    // The pause deadline is checked against wall-clock time on every frame. Frames
                    // that fall inside the pause still update lastFrameNanos, so no built-up delta
                    // jumps the row when the drift resumes.
                    if (System.currentTimeMillis() >= resumeDriftAtMillis) {
                        // At 60 fps each frame is about 0.0167 s, so 22 dp/s moves the row about
                        // 0.37 dp per frame, which is 1.1 px at density 3.
                        state.dispatchRawDelta(pxPerSecond * deltaSeconds)
                    }
                }
            }
        }
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = shelfEdge),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(ShelfGap),
    ) {
        // Virtual index i maps back onto the real list; with 5 items, index 7 shows item 2.
        items(displayCount) { i -> itemContent(items[i % items.size]) }
    }
}

@Composable
fun RecentlyAddedShelf(
    playlistId: String,
    onOpenMovie: (streamId: Int) -> Unit,
    modifier: Modifier = Modifier,
    limit: Int = 30,
) {
    val app = LocalContext.current.applicationContext as SolleTraApp
    // Keyed on playlistId, so switching playlists clears the row instead of showing the old one's
    // items.
    var items by remember(playlistId) { mutableStateOf<List<VodStreamWithCategory>>(emptyList()) }
    LaunchedEffect(playlistId) {
        // A failed query yields an empty list, which hides the shelf.
        items = runCatching { app.database.vodStreamDao().recentlyAdded(playlistId, limit) }
            .getOrElse { emptyList() }
    }
    // With nothing to show, neither the header nor the row is drawn.
    if (items.isEmpty()) return

    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ShelfHeader(stringResource(R.string.shelf_recently_added))
        val cardWidth = posterCardWidth()
        AutoScrollRow(items) { row ->
            PosterCard(
                row.stream.name,
                row.stream.streamIcon,
                ImageKind.Movie,
                onClick = { onOpenMovie(row.stream.streamId) },
                width = cardWidth,
            )
        }
    }
}
