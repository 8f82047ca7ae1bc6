package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to playerSeriesExitTransition; the result is returned as is.
 */
internal class PlayerSeriesExitTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? =
      playerSeriesExitTransition(scope)
}
