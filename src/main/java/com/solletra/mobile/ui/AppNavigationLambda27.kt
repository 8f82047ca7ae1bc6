package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to numberArgumentSeriesId and returns its result unchanged.
 */
internal class SeriesIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = numberArgumentSeriesId(builder)
}
