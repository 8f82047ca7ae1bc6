/*
 * Builds a no-argument callback that resumes playback on the given player.
 */
package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer

internal fun PlayAction(
    player: MPVPlayer,
) = { player.play() }
