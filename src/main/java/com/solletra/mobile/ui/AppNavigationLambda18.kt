package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to playerSeriesEnterTransition; the result is returned as is.
 */
internal class PlayerSeriesEnterTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? =
      playerSeriesEnterTransition(scope)
}
