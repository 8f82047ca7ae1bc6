/*
 * A no-argument callback that does nothing, PlaylistScreen's first argument in previewScreen.
 */
package com.solletra.mobile.ui.playlist

class PreviewAddXtreamAction : Function0<Unit> {
    override fun invoke() {
    }
}
