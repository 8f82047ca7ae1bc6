package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda45_44_43; the result is returned as is.
 */
internal class AppNavigationLambda20 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? =
      appNavigationLambda45_44_43(p1)
}
