package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to defaultPopExitTransition; the result is returned as is.
 */
internal class DefaultPopExitTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? = defaultPopExitTransition(scope)
}
