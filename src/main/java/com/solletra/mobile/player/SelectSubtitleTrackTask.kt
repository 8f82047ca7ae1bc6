/*
 * Sets mpv's sid to the given id and then records that id as the player's current subtitle track.
 */
package com.solletra.mobile.player

class SelectSubtitleTrackTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val id: Int,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyLong(player.handle, "sid", id.toLong())
            player._currentSubtitleTrackId.value = id
        } catch (t: Throwable) {
        }
    }
}
