package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda11_10; the result is returned as is.
 */
internal class AppNavigationLambda33 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? = appNavigationLambda11_10(p1)
}
