/*
 * Draws the app's orange gradient buttons. GradientButton and PlaylistActionButton both fill the
 * width and pass their icon and label to the private GradientSurface. It owns the height, shape,
 * gradient, disabled dimming and click handling, and makes black the default content colour for
 * what it holds.
 */
package com.solletra.mobile.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.solletra.mobile.ui.theme.GuidePalette
import com.solletra.mobile.ui.theme.GuideOrange

/**
 * Runs left to right from the brand orange to the palette's amber, built once and shared by every
 * button.
 */
private val ButtonGradient = Brush.horizontalGradient(listOf(GuideOrange, Color(GuidePalette.getGuideAmber().toULong())))

/** The app's main call to action: a full-width orange gradient button. */
@Composable
fun GradientButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
) {
    GradientSurface(onClick, enabled, modifier.fillMaxWidth()) {
        // A null icon leaves only the label, still centred.
        leadingIcon?.let { Icon(it, contentDescription = null, modifier = Modifier.size(20.dp)) }
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}

/** The form's save button; a spinner takes the icon's place while [isLoading]. */
@Composable
fun PlaylistActionButton(
    text: String,
    icon: ImageVector,
    enabled: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    GradientSurface(onClick, enabled, modifier.fillMaxWidth()) {
        // isLoading only swaps the icon for a spinner; whether taps go through depends on enabled
        // alone.
        if (isLoading) {
            // The spinner keeps the icon's 20.dp, so the label does not shift when loading starts
            // or ends.
            CircularProgressIndicator(Modifier.size(20.dp), color = Color.Black, strokeWidth = 2.dp)
        } else {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
        }
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun GradientSurface(onClick: () -> Unit, enabled: Boolean, modifier: Modifier, content: @Composable RowScope.() -> Unit) {
    // Modifier order matters: alpha dims the whole button to 40% when disabled, clip comes before
    // background and clickable so the gradient and the ripple keep the rounded corners, and
    // padding comes last so the touch area covers the full button.
    Row(
        modifier.height(52.dp).alpha(if (enabled) 1f else 0.4f).clip(RoundedCornerShape(14.dp))
            .background(ButtonGradient).clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and Text take LocalContentColor by default, so both draw black on the gradient
        // without being told.
        CompositionLocalProvider(LocalContentColor provides Color.Black) { content() }
    }
}
