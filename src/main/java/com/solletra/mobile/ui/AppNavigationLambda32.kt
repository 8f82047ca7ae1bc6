package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda9_8; the result is returned as is.
 */
internal class AppNavigationLambda32 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? = appNavigationLambda9_8(p1)
}
