/*
 * A no-argument callback that does nothing, given to PlaylistScreen by previewScreen.
 */
package com.solletra.mobile.ui.playlist

class PreviewAddM3uAction : Function0<Unit> {
    override fun invoke() {
    }
}
