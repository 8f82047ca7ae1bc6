/*
 * Resumes playback through setPaused(false), first seeking to zero when mpv reports the end of the
 * file.
 */
package com.solletra.mobile.player

class PlayTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            // If playback reached EOF, "play" restarts from the beginning.
            val eof = MPVLib.getPropertyBoolean(player.handle, "eof-reached") ?: false
            if (eof) {
                MPVLib.commandString(player.handle, "seek 0 absolute")
            }
            player.setPaused(false)
        } catch (t: Throwable) {
        }
    }
}
