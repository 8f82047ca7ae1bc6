/*
 * Attaches the given Surface to the mpv handle from the player's queue and sets hasSurface. It
 * then runs any load that LoadTask parked on pendingLoad while no surface existed.
 */
package com.solletra.mobile.player

import android.view.Surface

class AttachSurfaceTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val surface: Surface,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            val res = MPVLib.attachSurface(player.handle, surface)
            if (res < 0) {
                MPVLib.errorString(res)
                return
            }
            // This is set only after a successful attach, so a negative result keeps hasSurface
            // and any pending load as they were.
            player.hasSurface = true
            // A load requested before the surface existed runs now.
            val pending = player.pendingLoad
            if (pending != null) {
                player.pendingLoad = null
                player.applyLoadNow(pending)
            }
        } catch (t: Throwable) {
        }
    }
}
