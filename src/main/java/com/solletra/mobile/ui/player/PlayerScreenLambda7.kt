package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PlayerScreenKt$7` : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The mask is 0x11, not 3, because RowScope is a parameter. Changed 16 skips, while 17
        // redraws all three children.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // Key -429948572 must match lambda_7's key in the singleton holder.
            traceEventStart(
                -429948572,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-7.<anonymous> (PlayerScreen.kt:839)",
            )
        }
        // The description is null because the Text beside it already names the action.
        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
        // An 8 dp gap keeps the icon and label apart inside the row.
        Spacer(Modifier.width(8.dp))
        Text(text = stringResource(R.string.common_play))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
