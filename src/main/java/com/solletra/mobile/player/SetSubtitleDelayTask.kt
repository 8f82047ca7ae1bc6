/*
 * Sets mpv's sub-delay in seconds: for example, 0.5 shows subtitles half a second later relative
 * to the media.
 */
package com.solletra.mobile.player

class SetSubtitleDelayTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val seconds: Double,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyDouble(player.handle, "sub-delay", seconds)
        } catch (t: Throwable) {
        }
    }
}
