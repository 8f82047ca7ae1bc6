/*
 * Wraps Material's outlined text field in the app's shape and colours. BrandTextField fixes the
 * single-line, full-width look and recolours only the focused state, so unfocused and disabled
 * colours come from the theme. PlaylistFormField narrows it further: keyboard type and IME action
 * become required arguments, and any action key goes to a single callback.
 */
package com.solletra.mobile.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.solletra.mobile.ui.theme.GuideOrange

/** A single-line, full-width outlined text field in the brand colours. */
@Composable
fun BrandTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // A null placeholder or icon leaves its slot null, so no empty space is reserved for it.
    // Because the field is single-line, Enter triggers the IME action instead of adding a new
    // line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = icon?.let { { Icon(it, contentDescription = null) } },
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = GuideOrange,
            focusedLabelColor = GuideOrange,
            focusedLeadingIconColor = GuideOrange,
            cursorColor = GuideOrange,
        ),
    )
}

/** A field of the playlist forms: [BrandTextField] with one IME action, masked when [isSecure]. */
@Composable
fun PlaylistFormField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector,
    trailing: @Composable () -> Unit,
    enabled: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
    placeholder: String? = null,
    isSecure: Boolean = false,
) {
    // onAny sends Done, Next, Search and every other IME action to onImeAction, so imeAction only
    // chooses which key the keyboard shows. PasswordVisualTransformation masks only what is drawn;
    // onValueChange still receives the plain text. The trailing slot is always filled, since the
    // parameter is required here.
    BrandTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        icon = icon,
        enabled = enabled,
        placeholder = placeholder,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onAny = { onImeAction() }),
        visualTransformation = if (isSecure) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = trailing,
    )
}
