package com.solletra.mobile.ui.player

import androidx.compose.runtime.DisposableEffectResult
import com.solletra.mobile.player.PlayerActivityState

/**
 * `DisposableEffectResult.dispose()` cleanup that clears the window-brightness
 * override back to "follow system" when this screen leaves composition.
 */
class PlayerScreenBrightnessDisposable(
    private val activityState: PlayerActivityState,
) : DisposableEffectResult {
    override fun dispose() {
        // Null means no override, so the window goes back to system brightness.
        activityState.brightnessOverride.value = null
    }
}
