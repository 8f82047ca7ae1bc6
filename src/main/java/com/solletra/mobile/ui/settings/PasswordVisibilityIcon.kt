/*
 * Shows the icon inside the password visibility button, picking both the image and its spoken
 * label from the one shared boolean. Because `passwordRevealed.value` is read during composition,
 * each toggle by the button redraws this icon.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/**
 * M3 Icon that flips between Visibility / VisibilityOff based on [passwordRevealed]
 * and matches its semantic description ("Show" / "Hide"). Always tinted with
 * `colorScheme.onSurfaceVariant`.
 */
internal class PasswordVisibilityIcon(
    private val passwordRevealed: MutableState<Boolean>,
) {
    @Composable
    fun Show() {
        Icon(
            imageVector =
                if (passwordRevealed.value) {
                    // When revealed, the icon shows the action a tap will take, which is hiding.
                    // The label is `common_hide` to match.
                    Icons.Outlined.VisibilityOff
                } else {
                    // When hidden, it shows the eye icon, labelled `common_show`.
                    Icons.Outlined.Visibility
                },
            contentDescription =
                stringResource(if (passwordRevealed.value) R.string.common_hide else R.string.common_show),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
