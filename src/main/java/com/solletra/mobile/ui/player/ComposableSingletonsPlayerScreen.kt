package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance per icon and label lambda of the player screen. Named apart from the
 * compiler's own ComposableSingletons class for PlayerScreen.kt.
 */
internal object ComposableSingletonsPlayerScreen {
    @JvmField
    internal var backIcon: @Composable () -> Unit = { OverlayBackIcon() }

    @JvmField
    internal var subtitlesIcon: @Composable () -> Unit = { SubtitlesIcon() }

    @JvmField
    internal var tracksIcon: @Composable () -> Unit = { TracksIcon() }

    @JvmField
    internal var pipIcon: @Composable () -> Unit = { PipIcon() }

    @JvmField
    internal var errorBackIcon: @Composable () -> Unit = { ErrorBackIcon() }

    /**
     * cancelButtonContent and playButtonContent take RowScope first: they are the contents of buttons.
     */
    @JvmField
    internal var cancelButtonContent: @Composable RowScope.() -> Unit = { CancelButtonContent(this) }

    @JvmField
    internal var playButtonContent: @Composable RowScope.() -> Unit = { PlayButtonContent(this) }
}
