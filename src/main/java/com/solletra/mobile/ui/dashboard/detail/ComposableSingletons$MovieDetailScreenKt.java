/*
 * Holds the movie detail screen's back-arrow content as one static ComposableLambdaImpl, which is
 * built from the shared icon body when the class loads and is read through the getter.
 */
package com.solletra.mobile.ui.dashboard.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$MovieDetailScreenKt {
    @NotNull
    public static final ComposableSingletons$MovieDetailScreenKt INSTANCE = new ComposableSingletons$MovieDetailScreenKt(0);
    /**
     * Key -368355143 must match the trace key used in the icon body, and the false argument makes
     * the lambda untracked.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> backArrow = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(-368355143, false, ComposableSingletons$MovieDetailScreenKt$1.INSTANCE);

    public ComposableSingletons$MovieDetailScreenKt() {
    }

    public ComposableSingletons$MovieDetailScreenKt(int unused) {
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getBackArrow$app_directRelease() {
        return backArrow;
    }
}
