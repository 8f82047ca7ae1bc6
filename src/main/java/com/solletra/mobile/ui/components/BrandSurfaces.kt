/*
 * Supplies the shared card, full-screen background and busy overlay of the forms and dialogs. The
 * palette colours are read into private fields once, so every panel, background and overlay draws
 * from the same values. brandPanel is the base card, and PlaylistFormPanel and SavingOverlay both
 * put their padding on top of it.
 */
package com.solletra.mobile.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solletra.mobile.ui.theme.GuidePalette
import com.solletra.mobile.ui.theme.GuideOrange

/** Widest a form column grows on tablets and in landscape. */
val FormMaxWidth = 480.dp

private val PanelShape = RoundedCornerShape(20.dp)
/**
 * Each palette getter's result is taken as a packed Compose colour value.
 */
private val PanelColor = Color(GuidePalette.getGuideSurface().toULong())
/**
 * The outline is drawn at 35% opacity so the border stays faint against the surface.
 */
private val PanelBorder = Color(GuidePalette.getGuideOutline().toULong()).copy(alpha = 0.35f)
private val BackgroundColor = Color(GuidePalette.getGuideBackground().toULong())

/** The rounded, outlined surface card of the forms and dialogs; padding goes after it. */
fun Modifier.brandPanel(): Modifier = clip(PanelShape).background(PanelColor).border(1.dp, PanelBorder, PanelShape)

/** Full-screen background: the guide background with a faint orange glow at the top. */
@Composable
fun BrandBackground(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // The three colours spread evenly from top to bottom, so the orange tint fades out by the
    // middle and the lower half is the plain background; compositeOver makes the tint opaque
    // before the gradient is built.
    Box(
        modifier.fillMaxSize().background(
            Brush.verticalGradient(listOf(GuideOrange.copy(alpha = 0.14f).compositeOver(BackgroundColor), BackgroundColor, BackgroundColor)),
        ),
        content = content,
    )
}

/** The form's fields on one [brandPanel] card. */
@Composable
fun PlaylistFormPanel(content: @Composable ColumnScope.() -> Unit) {
    // The padding comes after brandPanel, so the 20.dp inset sits inside the card's border.
    Column(
        Modifier.fillMaxWidth().brandPanel().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        content = content,
    )
}

/** Dims the screen and swallows its touches while a save runs, showing [message] under a spinner. */
@Composable
fun SavingOverlay(message: String) {
    // The empty clickable with no indication catches every touch on the overlay, so nothing
    // underneath reacts while the save runs.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))
            .clickable(interactionSource = null, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // The first padding keeps the card 32.dp from the screen edges; the second spaces the
        // spinner and message inside it.
        Column(
            Modifier.padding(32.dp).brandPanel().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            CircularProgressIndicator(color = GuideOrange)
            Text(message, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        }
    }
}
