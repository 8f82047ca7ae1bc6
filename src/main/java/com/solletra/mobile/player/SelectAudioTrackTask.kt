/*
 * Sets mpv's aid to the given id and then records that id as the player's current audio track.
 */
package com.solletra.mobile.player

class SelectAudioTrackTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val id: Int,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.setPropertyLong(player.handle, "aid", id.toLong())
            player._currentAudioTrackId.value = id
        } catch (t: Throwable) {
        }
    }
}
