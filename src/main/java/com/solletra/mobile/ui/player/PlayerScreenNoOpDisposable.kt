package com.solletra.mobile.ui.player

import androidx.compose.runtime.DisposableEffectResult

/** Disposable effect result whose `dispose()` does nothing. */
class PlayerScreenNoOpDisposable : DisposableEffectResult {
    /**
     * Used where an effect has nothing to undo. Repeated calls have no effect.
     */
    override fun dispose() {}
}
