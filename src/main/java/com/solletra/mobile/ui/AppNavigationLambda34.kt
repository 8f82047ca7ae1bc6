package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope

/**
 * Passes the transition scope to appNavigationLambda13_12; the result is returned as is.
 */
internal class AppNavigationLambda34 : Function1<AnimatedContentTransitionScope<*>, Any?> {
  public override fun invoke(p1: AnimatedContentTransitionScope<*>): Any? = appNavigationLambda13_12(p1)
}
