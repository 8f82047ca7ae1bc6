/*
 * Holds the single back arrow body for the live category detail screen, wrapped once in a
 * ComposableLambdaImpl during class initialisation. The getter hands out that same wrapper on
 * every call.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$LiveCategoryDetailScreenKt {

    @NotNull
    public static final ComposableSingletons$LiveCategoryDetailScreenKt INSTANCE = new ComposableSingletons$LiveCategoryDetailScreenKt(0);

    /**
     * Wraps ComposableSingletons$LiveCategoryDetailScreenKt$1. It is set in the static initializer
     * before any read.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> backArrow;

    static {
        // The key matches the one that body passes to traceEventStart.
        backArrow = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(1693839095, false, ComposableSingletons$LiveCategoryDetailScreenKt$1.INSTANCE);
    }

    public ComposableSingletons$LiveCategoryDetailScreenKt() {
    }

    public ComposableSingletons$LiveCategoryDetailScreenKt(int unused) {
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackArrow$app_directRelease() {
        return backArrow;
    }
}
