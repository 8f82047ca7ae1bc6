/*
 * Hosts the whole Compose UI. onCreate first starts a coroutine that copies playerActivityState's
 * brightness override onto the window. It then sets the content: navigation inside a full-screen
 * Surface, followed by the update prompt, all within the theme and with the application's content
 * store and playlist repository provided to everything below.
 */
package com.solletra.mobile

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.solletra.mobile.player.PlayerActivityState
import com.solletra.mobile.ui.AppNavigation
import com.solletra.mobile.ui.LocalPlaylistContentStore
import com.solletra.mobile.ui.UpdatePrompt
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.theme.SolleTraTheme
import kotlinx.coroutines.launch

/** The app's only activity: the theme, the shared stores for the screens, the navigation and the update check. */
class MainActivity : ComponentActivity() {
    /** Window state the player screen drives; the brightness override is applied to this window. */
    val playerActivityState = PlayerActivityState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the running Application is SolleTraApp.
        val app = application as SolleTraApp
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled when the activity is destroyed.
            playerActivityState.brightnessOverride.collect { level ->
                window.attributes = window.attributes.apply {
                    screenBrightness = level ?: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                }
            }
        }
        setContent {
            SolleTraTheme {
                CompositionLocalProvider(
                    LocalPlaylistContentStore provides app.contentStore,
                    LocalPlaylistRepository provides app.playlistRepository,
                ) {
                    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                        AppNavigation(app)
                    }
                    // It sits after the Surface, not inside it, but still inside the theme and the
                    // providers.
                    UpdatePrompt()
                }
            }
        }
    }
}
