package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda7_6; the result is returned as is.
 */
internal class AppNavigationLambda31 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? = appNavigationLambda7_6(p1)
}
