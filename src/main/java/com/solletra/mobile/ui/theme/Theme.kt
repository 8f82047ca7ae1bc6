package com.solletra.mobile.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The palette of GuidePalette (packed colour values) as Compose colours.
val GuideOrange = Color(GuidePalette.getGuideOrange().toULong())
// Its own JVM name: both getters would otherwise be getGuideOrange.
@get:JvmName("guideOrangeColor")
val guideOrange: Color get() = GuideOrange
val SubText = Color(GuidePalette.getGuideOnSurfaceVariant().toULong())
val LogoutRed = Color(GuidePalette.getGuideCrimson().toULong())

/** The app's spacing steps. */
object Spacing {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 20.dp
}

/** The app's dark theme, built on the guide palette. */
@Composable
fun SolleTraTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = GuideOrange,
            onPrimary = Color.Black,
            secondary = Color(GuidePalette.getGuideAmber().toULong()),
            background = Color(GuidePalette.getGuideBackground().toULong()),
            surface = Color(GuidePalette.getGuideSurface().toULong()),
            surfaceVariant = Color(GuidePalette.getGuideSurfaceVariant().toULong()),
            onBackground = Color(GuidePalette.getGuideOnSurface().toULong()),
            onSurface = Color(GuidePalette.getGuideOnSurface().toULong()),
            onSurfaceVariant = SubText,
            outline = Color(GuidePalette.getGuideOutline().toULong()),
            error = LogoutRed,
        ),
        content = content,
    )
}
