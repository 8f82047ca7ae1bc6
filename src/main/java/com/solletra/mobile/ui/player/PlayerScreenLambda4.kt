package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlayerScreenKt$4` : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the low two bits of changed equal 2 and the composer allows it. Any
        // other value redraws the icon.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // Key 1655106071 must match lambda_4's key in the singleton holder.
            traceEventStart(
                1655106071,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-4.<anonymous> (PlayerScreen.kt:577)",
            )
        }
        // The description comes from a string resource, so it follows the device locale.
        Icon(imageVector = Icons.Filled.PictureInPicture, contentDescription = stringResource(R.string.player_pip), tint = Color.White)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
