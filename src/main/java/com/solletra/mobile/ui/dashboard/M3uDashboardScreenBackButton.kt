/*
 * Wraps a back callback in a composable object whose invoke draws an IconButton that calls the
 * callback directly on each tap.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Back navigation button of the dashboard top bar
internal class M3uDashboardScreenBackButton(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The arrow icon is the button's only content.
        IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, contentDescription = null) }
    }
}
