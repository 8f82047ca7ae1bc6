/*
 * Holds the insets controller, the window and the cutout mode saved earlier, so Compose can put
 * the window back when the player screen's effect ends.
 */
package com.solletra.mobile.ui.player

import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * `DisposableEffectResult.dispose()` cleanup that shows the system bars again
 * (WindowInsetsCompat.Type.systemBars()), clears FLAG_KEEP_SCREEN_ON, and
 * restores the original display cutout mode.
 */
class PlayerScreenWindowRestore(
    private val controller: WindowInsetsControllerCompat,
    private val window: Window,
    private val oldCutout: Int,
) : DisposableEffectResult {
    override fun dispose() {
        controller.show(WindowInsetsCompat.Type.systemBars())
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices skip the cutout
        // restore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are edited, then assigned back, because the window applies the change
            // only when they are set again.
            window.attributes =
                window.attributes.apply { layoutInDisplayCutoutMode = oldCutout }
        }
    }
}
