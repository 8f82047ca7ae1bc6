package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/**
 * Always draws the same white back arrow, so one shared instance serves every caller.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$LiveOverlayKt$1` : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the low two bits of changed equal 2 and the composer allows it. Values
        // 0, 1 or 3 always redraw the icon.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // This key must equal the one passed to composableLambdaInstance, or trace events
            // won't match this lambda.
            traceEventStart(
                -663610222,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$LiveOverlayKt.lambda-1.<anonymous> (LiveOverlay.kt:138)",
            )
        }
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back), tint = Color.White)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
