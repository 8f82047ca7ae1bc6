/*
 * Builds a callback that applies a chosen playback rate to the player.
 */
package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer

internal fun RatePickAction(
    player: MPVPlayer,
) = { rate: Double ->
    player.setPlaybackRate(rate)
}
