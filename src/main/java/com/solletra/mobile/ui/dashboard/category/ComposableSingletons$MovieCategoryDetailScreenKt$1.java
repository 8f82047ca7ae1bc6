/*
 * Draws the back arrow icon for the movie category detail screen as a reusable composable body.
 * The Function2 bridge unboxes the composer and change flags for the typed invoke, which then
 * either draws the arrow or skips its group. The single INSTANCE is wrapped once by
 * ComposableSingletons$MovieCategoryDetailScreenKt.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import com.solletra.mobile.ui.dashboard.category.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MovieCategoryDetailScreenKt$1 implements Function2 {

    /**
     * Shared stateless instance. It is built with the int constructor, whose argument is ignored.
     */
    public static final ComposableSingletons$MovieCategoryDetailScreenKt$1 INSTANCE = new ComposableSingletons$MovieCategoryDetailScreenKt$1(0);

    public ComposableSingletons$MovieCategoryDetailScreenKt$1() {
    }

    public ComposableSingletons$MovieCategoryDetailScreenKt$1(int unused) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int changed) {
        // Skips only when the low two bits of changed are 2 and the composer is skipping. For
        // example, changed=6 gives 6&3=2, so it skips if skipping is on, while changed=1 draws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end share the same isTraceInProgress guard. The key equals the
                // one given to ComposableLambdaImpl in the holder.
                ComposerKt.traceEventStart(187098703, changed, -1, "com.solletra.mobile.ui.dashboard.category.ComposableSingletons$MovieCategoryDetailScreenKt.lambda-1.<anonymous> (MovieCategoryDetailScreen.kt:64)");
            }
            // Uses the auto-mirrored ArrowBack, which flips in right-to-left layouts, and passes
            // "Geri" as the second argument.
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Geri", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Reuses the group's previous output without running the body.
        composer.skipToGroupEnd();
    }
}
