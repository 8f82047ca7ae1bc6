package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlayerScreenKt$2` : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // With no parameters, the low two bits alone decide skipping. For example, changed 2 skips
        // and changed 3 redraws.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // Key 523389491 must match lambda_2's key in the singleton holder.
            traceEventStart(
                523389491,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-2.<anonymous> (PlayerScreen.kt:551)",
            )
        }
        // The description comes from a string resource, so it follows the device locale.
        Icon(imageVector = Icons.Filled.Subtitles, contentDescription = stringResource(R.string.player_subtitles), tint = Color.White)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
