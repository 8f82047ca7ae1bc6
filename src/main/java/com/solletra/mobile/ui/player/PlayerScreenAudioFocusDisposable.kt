package com.solletra.mobile.ui.player

import androidx.compose.runtime.DisposableEffectResult
import com.solletra.mobile.player.PlayerAudioFocus

/**
 * `DisposableEffectResult.dispose()` cleanup that releases this player screen's
 * [PlayerAudioFocus] when the screen leaves composition.
 */
class PlayerScreenAudioFocusDisposable(
    private val focus: PlayerAudioFocus,
) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the owning effect leaves composition or its keys change.
        focus.release()
    }
}
