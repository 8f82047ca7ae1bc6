/*
 * Pauses playback through setPaused(true) and does nothing once queuePlayer is disposed.
 */
package com.solletra.mobile.player

class PauseTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            player.setPaused(true)
        } catch (t: Throwable) {
        }
    }
}
