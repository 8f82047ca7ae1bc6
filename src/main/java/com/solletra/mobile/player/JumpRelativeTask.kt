/*
 * Seeks by whole seconds relative to the current position, and a negative value moves back: for
 * example, -10 seeks ten seconds earlier.
 */
package com.solletra.mobile.player

class JumpRelativeTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val seconds: Int,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            MPVLib.commandString(player.handle, "seek $seconds relative")
        } catch (t: Throwable) {
        }
    }
}
