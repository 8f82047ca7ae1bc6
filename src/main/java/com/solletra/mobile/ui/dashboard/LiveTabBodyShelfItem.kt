/*
 * Wraps ContinueWatchingShelf as a lazy-list item, passing on the playlist id and resume callbacks
 * fixed at construction.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal class LiveTabBodyShelfItem(
    private val playlistId: String,
    private val onResumeMovie: (Int) -> Unit,
    private val onResumeEpisode: (String) -> Unit,
    private val onPlayChannel: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The channel-resume slot reuses onPlayChannel, so resuming a channel goes through the
        // same callback as playing one.
        ContinueWatchingShelf(
                playlistId = playlistId,
                onResumeMovie = onResumeMovie,
                onResumeEpisode = onResumeEpisode,
                onResumeChannel = onPlayChannel,
            )
    }
}
