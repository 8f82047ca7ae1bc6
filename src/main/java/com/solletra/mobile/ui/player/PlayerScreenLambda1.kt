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

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlayerScreenKt$1` : Function2<Composer, Int, Unit> {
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
            // Keep in step with key 509194378 in the singleton holder, so traces name this lambda.
            traceEventStart(
                509194378,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-1.<anonymous> (PlayerScreen.kt:535)",
            )
        }
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back), tint = Color.White)
        // The skip path returns before traceEventStart, so this end is only reached after a
        // matching start.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
