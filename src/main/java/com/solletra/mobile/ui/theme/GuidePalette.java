/*
 * Defines the app's guide color palette as packed Compose color values stored in static longs. The
 * static initializer computes every value once, when the class first loads. Each getter returns
 * its field unchanged, so reading a color through its getter or through its field gives the same
 * value.
 */
package com.solletra.mobile.ui.theme;

public final class GuidePalette {
    /**
     * Each field is a packed Compose color rather than the raw literal, and it is assigned only in
     * the static block below.
     */
    public static final long GuideAmber;
    public static final long GuideBackground;
    public static final long GuideCrimson;
    public static final long GuideOnSurface;
    public static final long GuideOnSurfaceVariant;
    public static final long GuideOrange;
    public static final long GuideOutline;
    public static final long GuideSurface;
    public static final long GuideSurfaceVariant;

    public static final long getGuideAmber() {
        return GuideAmber;
    }

    public static final long getGuideBackground() {
        return GuideBackground;
    }

    public static final long getGuideCrimson() {
        return GuideCrimson;
    }

    public static final long getGuideOnSurface() {
        return GuideOnSurface;
    }

    public static final long getGuideOnSurfaceVariant() {
        return GuideOnSurfaceVariant;
    }

    public static final long getGuideOrange() {
        return GuideOrange;
    }

    public static final long getGuideOutline() {
        return GuideOutline;
    }

    public static final long getGuideSurface() {
        return GuideSurface;
    }

    public static final long getGuideSurfaceVariant() {
        return GuideSurfaceVariant;
    }

    // ARGB values converted to Compose packed colors
    static {
        // Each literal lies between Integer.MAX_VALUE and 2^32, so it is written as a long. Color
        // reads it as a 32-bit ARGB value and returns the packed long that is stored in the field.
        GuideOrange = androidx.compose.ui.graphics.ColorKt.Color(4294928896L);
        GuideAmber = androidx.compose.ui.graphics.ColorKt.Color(4294952253L);
        GuideCrimson = androidx.compose.ui.graphics.ColorKt.Color(4290843167L);
        GuideBackground = androidx.compose.ui.graphics.ColorKt.Color(4278913032L);
        GuideSurface = androidx.compose.ui.graphics.ColorKt.Color(4279175947L);
        GuideSurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4281082915L);
        GuideOnSurface = androidx.compose.ui.graphics.ColorKt.Color(4293780449L);
        GuideOnSurfaceVariant = androidx.compose.ui.graphics.ColorKt.Color(4292134081L);
        GuideOutline = androidx.compose.ui.graphics.ColorKt.Color(4288318344L);
    }
}
