/*
 * Holds the series detail screen's back-arrow content as one static ComposableLambdaImpl, which is
 * built from the shared icon body when the class loads and is returned by the getter.
 */
package com.solletra.mobile.ui.dashboard.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$SeriesDetailScreenKt {
    @NotNull
    public static final ComposableSingletons$SeriesDetailScreenKt INSTANCE = new ComposableSingletons$SeriesDetailScreenKt(0);
    /**
     * Key 1066012212 must stay equal to the trace key in the icon body, and the false argument
     * makes the lambda untracked.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> backArrow = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(1066012212, false, ComposableSingletons$SeriesDetailScreenKt$1.INSTANCE);

    public ComposableSingletons$SeriesDetailScreenKt() {
    }

    public ComposableSingletons$SeriesDetailScreenKt(int unused) {
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackArrow$app_directRelease() {
        return backArrow;
    }
}
