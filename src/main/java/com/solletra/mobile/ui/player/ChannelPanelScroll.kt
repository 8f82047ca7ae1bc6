package com.solletra.mobile.ui.player

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls so the current channel is shown with two channels above it, when it is further down the list. */
suspend fun scrollToCurrentChannel(
    channels: List<PlayerViewModel.ZapChannel>,
    state: LazyListState,
    currentRef: String,
) {
    val idx = channels.indexOfFirst { it.ref == currentRef }
    // A missing ref gives -1, and indices 0 to 2 already show, so nothing scrolls; index 5 scrolls
    // to item 3.
    if (idx > 2) state.scrollToItem(idx - 2)
}
