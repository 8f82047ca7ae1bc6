/*
 * Shows a back-arrow button that calls onBack when tapped; the auto-mirrored icon flips in
 * right-to-left layouts.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun TopBarBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
