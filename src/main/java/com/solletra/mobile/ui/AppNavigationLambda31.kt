package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to defaultEnterTransition; the result is returned as is.
 */
internal class DefaultEnterTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? = defaultEnterTransition(scope)
}
