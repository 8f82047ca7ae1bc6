/*
 * Seeks to an absolute time in seconds: for example, 12.5 sends "seek 12.5 absolute" to mpv.
 */
package com.solletra.mobile.player

class SeekTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val seconds: Double,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.commandString(player.handle, "seek $seconds absolute")
        } catch (t: Throwable) {
        }
    }
}
