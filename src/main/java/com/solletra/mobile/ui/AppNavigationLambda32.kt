package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to defaultExitTransition; the result is returned as is.
 */
internal class DefaultExitTransition : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(scope: AnimatedContentTransitionScope<*>): Any? = defaultExitTransition(scope)
}
