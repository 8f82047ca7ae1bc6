package com.solletra.mobile.ui.player

/**
 * Passes the stored float to programmeProgressValue, then returns that value.
 */
class ProgrammeProgressValue(val fraction: Float): () -> Float {
    override fun invoke(): Float {
        programmeProgressValue(fraction)
        return fraction
    }
}
