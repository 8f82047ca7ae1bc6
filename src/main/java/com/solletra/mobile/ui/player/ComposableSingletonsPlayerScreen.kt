package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance per lambda. Each key below must equal the trace key inside its lambda
 * object, for example 509194378 for lambda_1.
 */
@Suppress("ktlint:standard:property-wrapping", "ktlint:standard:property-naming", "ktlint:standard:no-consecutive-blank-lines", "UNCHECKED_CAST")
object `ComposableSingletons$PlayerScreenKt` {
    @JvmField
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(509194378, false, `ComposableSingletons$PlayerScreenKt$1`) as Function2<Composer, Int, Unit>

    @JvmField
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(523389491, false, `ComposableSingletons$PlayerScreenKt$2`) as Function2<Composer, Int, Unit>

    @JvmField
    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1410081935, false, `ComposableSingletons$PlayerScreenKt$3`) as Function2<Composer, Int, Unit>

    @JvmField
    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1655106071, false, `ComposableSingletons$PlayerScreenKt$4`) as Function2<Composer, Int, Unit>

    @JvmField
    internal var lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2028059326, false, `ComposableSingletons$PlayerScreenKt$5`) as Function2<Composer, Int, Unit>

    /**
     * lambda_6 and lambda_7 take RowScope first, so they are typed Function3 and use the 0x11 skip
     * mask.
     */
    @JvmField
    internal var lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-579113551, false, `ComposableSingletons$PlayerScreenKt$6`) as Function3<RowScope, Composer, Int, Unit>

    @JvmField
    internal var lambda_7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-429948572, false, `ComposableSingletons$PlayerScreenKt$7`) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Each accessor returns the field's current value. Reassigning a field changes what every
     * caller gets.
     */
    val `lambda_1$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_1

    val `lambda_2$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_2

    val `lambda_3$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_3

    val `lambda_4$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_4

    val `lambda_5$app_directRelease` get(): Function2<Composer, Int, Unit> = lambda_5

    val `lambda_6$app_directRelease` get(): Function3<RowScope, Composer, Int, Unit> = lambda_6

    val `lambda_7$app_directRelease` get(): Function3<RowScope, Composer, Int, Unit> = lambda_7
}
