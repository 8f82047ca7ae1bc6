package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Body of `PlayerViewModel.startWatchHistoryWriter()`: writes the playback
 * position and duration to the watch history, at most once every five seconds.
 */
suspend fun PlayerViewModel.runWatchHistoryWriter(mpv: MPVPlayer) {
    // Deduplicated pairs mean only a real position or duration change can write.
    combine(mpv.position, mpv.duration) { pos, dur -> pos to dur }
        .distinctUntilChanged()
        .collectLatest { (pos, dur) ->
        val meta = watchMeta ?: return@collectLatest
        val now = System.currentTimeMillis()
        // Zero means no write yet, so the first pair writes at once. After a write at t, changes
        // before t+5000 ms are skipped.
        if (lastHistoryWriteMs != 0L && now - lastHistoryWriteMs < 5_000L) return@collectLatest
        lastHistoryWriteMs = now
        upsertHistory(meta, pos, dur)
    }
}
