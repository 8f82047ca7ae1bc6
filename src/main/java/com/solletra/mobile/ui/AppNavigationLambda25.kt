package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to numberArgumentMovieStreamId and returns its result unchanged.
 */
internal class MovieStreamIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = numberArgumentMovieStreamId(builder)
}
