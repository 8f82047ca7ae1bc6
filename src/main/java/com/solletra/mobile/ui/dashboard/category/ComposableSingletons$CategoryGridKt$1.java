/*
 * Draws the search icon for the category grid as a reusable composable body. The untyped Function2
 * entry point unboxes the Compose arguments and passes them to the typed invoke, which either
 * draws the icon or skips its group. The one shared INSTANCE is wrapped once, in a static field of
 * ComposableSingletons$CategoryGridKt.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SearchKt;
import com.solletra.mobile.ui.dashboard.category.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$CategoryGridKt$1 implements Function2 {

    /**
     * Shared stateless instance. It is built with the int constructor, whose argument is ignored.
     */
    public static final ComposableSingletons$CategoryGridKt$1 INSTANCE = new ComposableSingletons$CategoryGridKt$1(0);

    public ComposableSingletons$CategoryGridKt$1() {
    }

    public ComposableSingletons$CategoryGridKt$1(int unused) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // reports skipping. For example, changed=2 with skipping on goes to skipToGroupEnd, while
        // changed=0 (0&3=0) always draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Start and end events are each guarded by isTraceInProgress. The key is the same
                // one the holder passes to ComposableLambdaImpl.
                ComposerKt.traceEventStart(1553463781, changed, -1, "com.solletra.mobile.ui.dashboard.category.ComposableSingletons$CategoryGridKt.lambda-1.<anonymous> (CategoryGrid.kt:130)");
            }
            // Passes the Search vector from the default icon set with a null second argument.
            IconKt.Icon_ww6aTOc(SearchKt.getSearch(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Moves the composer past this group's recorded content without re-running the body.
        composer.skipToGroupEnd();
    }
}
