/*
 * Builds a no-argument callback that pauses the given MPV player.
 */
package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer

internal fun PauseAction(
    player: MPVPlayer,
) = { player.pause() }
