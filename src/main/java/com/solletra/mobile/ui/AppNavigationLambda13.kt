package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to appNavigationLambda45_44_34 and returns its result unchanged.
 */
internal class AppNavigationLambda13 : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(p1: NavArgumentBuilder): Any? = appNavigationLambda45_44_34(p1)
}
