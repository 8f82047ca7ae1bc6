package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlayerScreenKt$6` : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // RowScope comes first, so the mask is 0x11. Changed 16 or 18 skips; 17 redraws because
        // bit 0 is set.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // Key -579113551 must match lambda_6's key in the singleton holder.
            traceEventStart(
                -579113551,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-6.<anonymous> (PlayerScreen.kt:835)",
            )
        }
        // The scope goes unused; only the label is placed in the row.
        Text(text = stringResource(R.string.common_cancel), color = Color.White)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
