/*
 * Writes the requested rate to mpv's speed property: for example, 1.5 plays at one and a half
 * times normal speed.
 */
package com.solletra.mobile.player

class SetPlaybackRateTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val value: Double,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyDouble(player.handle, "speed", value)
        } catch (t: Throwable) {
        }
    }
}
