package com.solletra.mobile.ui.playlist

/**
 * Also ignores the id it receives.
 */
class PreviewPlaylistClickAction : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
