package com.solletra.mobile.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:property-wrapping", "ktlint:standard:property-naming", "ktlint:standard:no-consecutive-blank-lines", "UNCHECKED_CAST")
object `ComposableSingletons$LiveOverlayKt` {
    /**
     * The key must equal the trace key inside the lambda object. Every caller shares this one
     * instance.
     */
    @JvmField
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-663610222, false, `ComposableSingletons$LiveOverlayKt$1`) as Function2<Composer, Int, Unit>

    /**
     * Returns whatever lambda_1 holds, so reassigning the field changes every caller.
     */
    val `lambda_1$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_1
}
