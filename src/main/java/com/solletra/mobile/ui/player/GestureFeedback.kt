/*
 * Sealed hierarchy carrying one gesture's feedback value: volume, brightness, or speed rate.
 */
package com.solletra.mobile.ui.player

/**
 * Gesture feedback types.
 */
sealed class GestureFeedback {
    data class Volume(val value: Float) : GestureFeedback()
    data class Brightness(val value: Float) : GestureFeedback()
    data class Speed(val rate: Double) : GestureFeedback()
}
