package com.solletra.mobile.ui.player

/**
 * Passes the stored float to liveOverlayLambda9, then returns that value.
 */
class LiveOverlayLambda9(val f: Float): () -> Float {
    override fun invoke(): Float {
        liveOverlayLambda9(f)
        return f
    }
}
