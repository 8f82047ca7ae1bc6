package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is built once, when this object first loads, so all callers share one instance. The
 * casts fix the arity callers expect.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsPlaylistScreenKt {
    /**
     * The integer key identifies the lambda's group in the composition. Keep keys distinct;
     * changing one makes Compose treat the content as new and drop its remembered state.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(18592114, false, `ComposableSingletons$PlaylistScreenKt$1`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(343304826, false, `ComposableSingletons$PlaylistScreenKt$4`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-628720323, false, `ComposableSingletons$PlaylistScreenKt$5`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(948592881, false, `ComposableSingletons$PlaylistScreenKt$6`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1159672076, false, `ComposableSingletons$PlaylistScreenKt$7`.INSTANCE) as Function2<Composer, Int, Unit>
    /**
     * lambda_6 and lambda_7 need a RowScope receiver, as supplied inside a Row.
     */
    internal val lambda_6: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-956902256, false, `ComposableSingletons$PlaylistScreenKt$8`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_7: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-668082866, false, `ComposableSingletons$PlaylistScreenKt$9`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_8: Function2<Composer, Int, Unit> = composableLambdaInstance(327103050, false, `ComposableSingletons$PlaylistScreenKt$10`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(471512745, false, `ComposableSingletons$PlaylistScreenKt$11`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_10: Function2<Composer, Int, Unit> = composableLambdaInstance(1937819525, false, `ComposableSingletons$PlaylistScreenKt$2`.INSTANCE) as Function2<Composer, Int, Unit>
    internal val lambda_11: Function2<Composer, Int, Unit> = composableLambdaInstance(-1535434043, false, `ComposableSingletons$PlaylistScreenKt$3`.INSTANCE) as Function2<Composer, Int, Unit>
}
