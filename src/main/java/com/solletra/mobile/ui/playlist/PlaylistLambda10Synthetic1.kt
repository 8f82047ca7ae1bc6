package com.solletra.mobile.ui.playlist

/**
 * Also a no-op callback; invoking it has no effect.
 */
class PlaylistLambda10Synthetic1 : Function0<Unit> {
    override fun invoke() {
    }
}
