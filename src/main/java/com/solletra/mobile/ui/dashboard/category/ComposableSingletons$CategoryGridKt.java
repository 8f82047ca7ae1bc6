/*
 * Holds the two grid icon bodies, search and clear, each as a ComposableLambdaImpl created once
 * when the class initialises. Callers read them through the getters, so every composition reuses
 * the same two objects. Each wrapper's key matches the trace key inside the body it wraps.
 */
package com.solletra.mobile.ui.dashboard.category;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$CategoryGridKt {

    @NotNull
    public static final ComposableSingletons$CategoryGridKt INSTANCE = new ComposableSingletons$CategoryGridKt(0);

    /**
     * Wraps ComposableSingletons$CategoryGridKt$1. It is assigned in the static initializer,
     * before any getter can read it.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> searchIcon;

    /**
     * Wraps ComposableSingletons$CategoryGridKt$2. It is assigned in the static initializer,
     * before any getter can read it.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> clearIcon;

    static {
        // The int key passed here is the same one that body hands to traceEventStart, and the body
        // object is the shared INSTANCE.
        searchIcon = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(1553463781, false, ComposableSingletons$CategoryGridKt$1.INSTANCE);
        clearIcon = (Function2<Composer, Integer, Unit>) (Function2) new ComposableLambdaImpl(-934187938, false, ComposableSingletons$CategoryGridKt$2.INSTANCE);
    }

    public ComposableSingletons$CategoryGridKt() {
    }

    public ComposableSingletons$CategoryGridKt(int unused) {
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getSearchIcon$app_directRelease() {
        return searchIcon;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getClearIcon$app_directRelease() {
        return clearIcon;
    }
}
