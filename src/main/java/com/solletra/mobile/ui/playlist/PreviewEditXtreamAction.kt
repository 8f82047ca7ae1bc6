package com.solletra.mobile.ui.playlist

/**
 * Ignores the playlist id it receives; a callback that does nothing, like PreviewAddXtreamAction.
 */
class PreviewEditXtreamAction : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
