package com.solletra.mobile.ui.player

/**
 * Returns its argument unchanged after passing it to liveOverlayLambda4.
 */
class LiveOverlayLambda4: (Int) -> Int {
    override fun invoke(value: Int): Int {
        liveOverlayLambda4(value)
        return value
    }
}
