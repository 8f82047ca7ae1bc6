/*
 * Seeks to a fraction of the current duration: for example, 0.25 of a 200-second file seeks to 50
 * seconds.
 */
package com.solletra.mobile.player

class SeekToFractionTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
    private val fraction: Float,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            val durationSeconds = MPVLib.getPropertyDouble(player.handle, "duration") ?: 0.0
            // An unknown or zero duration gives nothing to scale, so no seek is sent.
            if (durationSeconds <= 0.0) return
            if (fraction.isInfinite() || fraction.isNaN()) return
            // Out-of-range fractions are clamped, so 1.5 seeks to the end and -0.2 seeks to the
            // start.
            val f = fraction.coerceIn(0f, 1f).toDouble()
            val target = durationSeconds * f
            MPVLib.commandString(player.handle, "seek $target absolute")
        } catch (t: Throwable) {
        }
    }
}
