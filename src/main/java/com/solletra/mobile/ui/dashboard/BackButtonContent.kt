/*
 * Wraps a back callback in a composable icon button that the owner invokes like a function.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class BackButtonContent(val onBack: () -> Unit) {

    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onBack,
            content = backArrowContent,
        )
    }
}
