package com.solletra.mobile.ui.player

/**
 * Returns its argument unchanged after passing it to liveOverlayLambda3.
 */
class LiveOverlayLambda3: (Int) -> Int {
    override fun invoke(value: Int): Int {
        liveOverlayLambda3(value)
        return value
    }
}
