package com.solletra.mobile.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The app version text in the screen's Info section, styled with bodyMedium +
 * onSurfaceVariant.
 */
internal class AppVersionText(
    private val appVersion: String,
) {
    @Composable
    fun Show() {
        // Shown exactly as given, with no prefix or formatting added.
        Text(
            text = appVersion,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
