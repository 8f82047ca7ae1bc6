package com.solletra.mobile.ui.playlist

/**
 * Does nothing when invoked; fits where a () -> Unit callback is required but no action is wanted.
 */
class PlaylistLambda10Synthetic0 : Function0<Unit> {
    override fun invoke() {
    }
}
