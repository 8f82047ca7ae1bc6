package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer
import kotlinx.coroutines.flow.collectLatest

/**
 * Body of `PlayerViewModel.startAutoplayWatcher()`: offers autoplay once playback
 * has completed and a next episode is known.
 */
suspend fun PlayerViewModel.runAutoplayWatcher(mpv: MPVPlayer) {
    // The next episode is read only when completion changes, not observed on its own.
    mpv.isCompleted.collectLatest { completed ->
        _shouldOfferAutoplay.value = completed && _nextEpisode.value != null
    }
}
