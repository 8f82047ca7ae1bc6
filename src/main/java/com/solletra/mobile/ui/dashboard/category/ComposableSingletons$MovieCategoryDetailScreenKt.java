/*
 * Holds the single back arrow body for the movie category detail screen, wrapped once in a
 * ComposableLambdaImpl during class initialisation. The getter hands out that same wrapper on
 * every call.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$MovieCategoryDetailScreenKt {

    @NotNull
    public static final ComposableSingletons$MovieCategoryDetailScreenKt INSTANCE = new ComposableSingletons$MovieCategoryDetailScreenKt(0);

    /**
     * Wraps ComposableSingletons$MovieCategoryDetailScreenKt$1. It is set in the static
     * initializer before any read.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> backArrow;

    static {
        // The key matches the one that body passes to traceEventStart.
        backArrow = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(187098703, false, ComposableSingletons$MovieCategoryDetailScreenKt$1.INSTANCE);
    }

    public ComposableSingletons$MovieCategoryDetailScreenKt() {
    }

    public ComposableSingletons$MovieCategoryDetailScreenKt(int unused) {
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackArrow$app_directRelease() {
        return backArrow;
    }
}
