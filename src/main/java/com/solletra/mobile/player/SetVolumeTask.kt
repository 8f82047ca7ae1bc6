/*
 * Sets mpv's volume property to the given value and skips the call once queuePlayer is disposed.
 */
package com.solletra.mobile.player

class SetVolumeTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val value: Double,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyDouble(player.handle, "volume", value)
        } catch (t: Throwable) {
        }
    }
}
