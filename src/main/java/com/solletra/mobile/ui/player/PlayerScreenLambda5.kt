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
object `ComposableSingletons$PlayerScreenKt$5` : Function2<Composer, Int, Unit> {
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
            // Key -2028059326 must match lambda_5's key in the singleton holder.
            traceEventStart(
                -2028059326,
                changed,
                -1,
                "com.solletra.mobile.ui.player.ComposableSingletons\$PlayerScreenKt.lambda-5.<anonymous> (PlayerScreen.kt:685)",
            )
        }
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back), tint = Color.White)
        // The skip path returns before the start call, so start and end always pair.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
