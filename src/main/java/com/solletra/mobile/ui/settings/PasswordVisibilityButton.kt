package com.solletra.mobile.ui.settings

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The trailing `IconButton` for the password row. Tap toggles [passwordRevealed];
 * the icon + semantic description flip with the state.
 *
 * Renders [PasswordVisibilityIcon] inside.
 */
internal class PasswordVisibilityButton(
    private val passwordRevealed: MutableState<Boolean>,
) {
    @Composable
    fun Show() {
        // Flips the state shared with PasswordSection, so the password subtitle switches between
        // plain and masked text.
        IconButton(
            onClick = { passwordRevealed.value = !passwordRevealed.value },
            content = { PasswordVisibilityIcon(passwordRevealed).Show() },
        )
    }
}
