package com.solletra.mobile.ui.player

import androidx.compose.runtime.Composable

/** Named apart from the compiler's own ComposableSingletons class for LiveOverlay.kt. */
internal object ComposableSingletonsLiveOverlay {
    /**
     * Every caller shares this one instance.
     */
    @JvmField
    internal var backIcon: @Composable () -> Unit = { LiveOverlayBackIcon() }
}
