package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to numberArgumentPlayerMovieStreamId and returns its result unchanged.
 */
internal class PlayerMovieStreamIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = numberArgumentPlayerMovieStreamId(builder)
}
