package com.solletra.mobile.ui.playlist

/**
 * Also ignores the id it receives.
 */
class PreviewEditM3uAction : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
