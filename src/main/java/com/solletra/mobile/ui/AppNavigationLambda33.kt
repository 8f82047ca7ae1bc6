package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to defaultPopEnterTransition; the result is returned as is.
 */
internal class DefaultPopEnterTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? = defaultPopEnterTransition(scope)
}
