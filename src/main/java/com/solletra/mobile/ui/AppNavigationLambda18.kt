package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda45_44_40; the result is returned as is.
 */
internal class AppNavigationLambda18 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? =
      appNavigationLambda45_44_40(p1)
}
