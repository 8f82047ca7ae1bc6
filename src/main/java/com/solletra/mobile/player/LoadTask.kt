/*
 * Bundles the load arguments into a PendingLoad. If a surface is attached, it applies the load at
 * once; otherwise it parks the load on pendingLoad, and AttachSurfaceTask runs it later.
 */
package com.solletra.mobile.player

class LoadTask(
    private val queuePlayer: MPVPlayer,
    private val url: String,
    private val play: Boolean,
    private val startSeconds: Double?,
    private val liveLowLatency: Boolean,
    private val player: MPVPlayer,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            val pending = MPVPlayer.PendingLoad(
                url = url,
                play = play,
                startSeconds = startSeconds,
                liveLowLatency = liveLowLatency,
            )
            // Without a surface the load waits until one is attached.
            if (!player.hasSurface) {
                // Only one load is kept, so a second load before attach replaces the first.
                player.pendingLoad = pending
                return
            }
            player.applyLoadNow(pending)
        } catch (t: Throwable) {
        }
    }
}
