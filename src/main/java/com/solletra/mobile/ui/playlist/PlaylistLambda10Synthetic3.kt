package com.solletra.mobile.ui.playlist

/**
 * Also ignores the id it receives.
 */
class PlaylistLambda10Synthetic3 : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
