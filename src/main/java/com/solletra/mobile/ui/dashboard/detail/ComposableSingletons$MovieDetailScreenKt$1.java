/*
 * Emits the back-arrow icon for the movie detail screen, and skips that work when Compose allows
 * it. The holder's backArrow lambda wraps the shared INSTANCE and calls the generic invoke. That
 * method casts its arguments and forwards them to the typed invoke, which either skips or draws
 * the icon between paired trace calls.
 */
package com.solletra.mobile.ui.dashboard.detail;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import com.solletra.mobile.ui.dashboard.category.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Back-arrow icon used by the movie detail screen.
public final class ComposableSingletons$MovieDetailScreenKt$1 implements Function2 {
    /**
     * Holds no state, so one shared instance serves every composition.
     */
    public static final ComposableSingletons$MovieDetailScreenKt$1 INSTANCE = new ComposableSingletons$MovieDetailScreenKt$1(0);

    public ComposableSingletons$MovieDetailScreenKt$1() {
    }

    public ComposableSingletons$MovieDetailScreenKt$1(int unused) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless the caller passes a Composer and a Number.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // With changed = 2, 2 & 3 = 2, so a skipping composer reuses the earlier output; with
        // changed = 3 the result is 3 and the icon is drawn again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This key must stay equal to the one passed to ComposableLambdaImpl for backArrow.
            ComposerKt.traceEventStart(-368355143, changed, -1, "com.solletra.mobile.ui.dashboard.detail.ComposableSingletons$MovieDetailScreenKt.lambda-1.<anonymous> (MovieDetailScreen.kt:142)");
        }
        IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Geri", null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
