/*
 * Provides two header pieces for the Xtream login form: a centred lock badge and a centred note
 * with a shield icon. Both take the full width and centre their content, so they line up in any
 * form column.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.SubText

/** The orange lock badge that heads the Xtream login form. */
@Composable
fun PlaylistLockBadge() {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // A 72dp circle of translucent orange behind a 36dp lock, which is half the circle's size.
        Box(
            Modifier.size(72.dp).background(GuideOrange.copy(alpha = 0.18f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Decorative, so there is no content description; the form's own text carries the
            // meaning.
            Icon(Icons.Outlined.Lock, contentDescription = null, tint = GuideOrange, modifier = Modifier.size(36.dp))
        }
    }
}

/** Tells the user the login stays on this device (it is stored sealed, see CredentialCipher). */
@Composable
fun SecureStoreSection() {
    // spacedBy with CenterHorizontally puts 8dp between the icon and the text and also centres the
    // pair within the row.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Shield, contentDescription = null, tint = SubText, modifier = Modifier.size(18.dp))
        // The text has no line limit, so a long note wraps inside the row next to the icon.
        Text(stringResource(R.string.login_secure_note), style = MaterialTheme.typography.bodyMedium, color = SubText)
    }
}
