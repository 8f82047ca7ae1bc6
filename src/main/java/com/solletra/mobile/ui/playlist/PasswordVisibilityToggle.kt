/*
 * Shows an icon button that inverts the caller's shared visibility flag on each tap and draws the
 * matching icon.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solletra.mobile.ui.settings.PasswordVisibilityIcon

@Composable
fun PasswordVisibilityToggle(passwordVisible: MutableState<Boolean>) {
    IconButton(
        onClick = { passwordVisible.value = !passwordVisible.value }
    ) {
        PasswordVisibilityIcon(passwordVisible).Show()
    }
}
