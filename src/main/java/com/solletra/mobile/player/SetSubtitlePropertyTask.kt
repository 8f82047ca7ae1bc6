/*
 * Writes any caller-named mpv property as a string value, so one task covers many settings.
 */
package com.solletra.mobile.player

class SetSubtitlePropertyTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val name: String,
    private val value: String,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyString(player.handle, name, value)
        } catch (t: Throwable) {
        }
    }
}
