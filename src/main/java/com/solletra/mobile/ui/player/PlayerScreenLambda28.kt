package com.solletra.mobile.ui.player

import com.solletra.mobile.player.MPVPlayer

/**
 * Play-only callback. It never toggles to pause.
 */
internal fun PlayerScreenLambda28(
    player: MPVPlayer,
) = { player.play() }
