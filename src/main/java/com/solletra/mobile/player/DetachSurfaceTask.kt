/*
 * Clears hasSurface and then detaches the surface from the mpv handle. hasSurface is cleared even
 * if the detach returns an error, so later loads wait for a new attach.
 */
package com.solletra.mobile.player

class DetachSurfaceTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            player.hasSurface = false
            val res = MPVLib.detachSurface(player.handle)
            if (res < 0) {
                MPVLib.errorString(res)
            }
        } catch (t: Throwable) {
        }
    }
}
