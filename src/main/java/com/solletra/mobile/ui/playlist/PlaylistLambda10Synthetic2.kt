package com.solletra.mobile.ui.playlist

/**
 * Ignores the playlist id it receives; a callback that does nothing, like PlaylistLambda10Synthetic0.
 */
class PlaylistLambda10Synthetic2 : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
