package com.solletra.mobile.ui.player

/**
 * Hands the received string straight to playerScreenLambda1Lambda0 and returns its result.
 */
internal fun PlayerScreenLambda3() = { value: String -> playerScreenLambda1Lambda0(value) }
