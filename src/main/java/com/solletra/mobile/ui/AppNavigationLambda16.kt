package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentSeriesCategoryId and returns its result unchanged.
 */
internal class SeriesCategoryIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentSeriesCategoryId(builder)
}
