/*
 * Draws the clear icon for the category grid as a reusable composable body. The Function2 bridge
 * unboxes the Compose arguments for the typed invoke, which either draws the icon or skips its
 * group. The one shared INSTANCE is wrapped once, in a static field of
 * ComposableSingletons$CategoryGridKt.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ClearKt;
import com.solletra.mobile.ui.dashboard.category.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$CategoryGridKt$2 implements Function2 {

    /**
     * Shared stateless instance. It is built with the int constructor, whose argument is ignored.
     */
    public static final ComposableSingletons$CategoryGridKt$2 INSTANCE = new ComposableSingletons$CategoryGridKt$2(0);

    public ComposableSingletons$CategoryGridKt$2() {
    }

    public ComposableSingletons$CategoryGridKt$2(int unused) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // Same skip rule as the search body: changed=2 plus a skipping composer jumps to the group
        // end, and any other low-bit value such as 0 or 1 redraws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This trace key matches the key used when the holder wraps this body.
                ComposerKt.traceEventStart(-934187938, changed, -1, "com.solletra.mobile.ui.dashboard.category.ComposableSingletons$CategoryGridKt.lambda-2.<anonymous> (CategoryGrid.kt:135)");
            }
            // Unlike the search icon, this one passes a non-null second argument, the string
            // "Temizle".
            IconKt.Icon_ww6aTOc(ClearKt.getClear(Icons.INSTANCE.getDefault()), "Temizle", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Leaves the group's previous content in place instead of running the body.
        composer.skipToGroupEnd();
    }
}
