package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance per icon and label lambda of the player screen. Named apart from the
 * compiler's own ComposableSingletons class for PlayerScreen.kt.
 */
internal object ComposableSingletonsPlayerScreen {
    @JvmField
    internal var lambda_1: @Composable () -> Unit = { `ComposableSingletons$PlayerScreenKt$1`() }

    @JvmField
    internal var lambda_2: @Composable () -> Unit = { `ComposableSingletons$PlayerScreenKt$2`() }

    @JvmField
    internal var lambda_3: @Composable () -> Unit = { `ComposableSingletons$PlayerScreenKt$3`() }

    @JvmField
    internal var lambda_4: @Composable () -> Unit = { `ComposableSingletons$PlayerScreenKt$4`() }

    @JvmField
    internal var lambda_5: @Composable () -> Unit = { `ComposableSingletons$PlayerScreenKt$5`() }

    /**
     * lambda_6 and lambda_7 take RowScope first: they are the contents of buttons.
     */
    @JvmField
    internal var lambda_6: @Composable RowScope.() -> Unit = { `ComposableSingletons$PlayerScreenKt$6`(this) }

    @JvmField
    internal var lambda_7: @Composable RowScope.() -> Unit = { `ComposableSingletons$PlayerScreenKt$7`(this) }
}
