package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SeriesTabBodyItemContent(
    val playlistId: String,
    val onResumeMovie: (Int) -> Unit,
    val onResumeEpisode: (String) -> Unit,
    val onPlayLive: (Int) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The item scope is not used; the shelf renders the same whatever scope is passed.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        ContinueWatchingShelf(playlistId, onResumeMovie, onResumeEpisode, onPlayLive)
    }
}
