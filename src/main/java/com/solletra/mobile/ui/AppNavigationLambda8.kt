package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to appNavigationLambda45_44_30 and returns its result unchanged.
 */
internal class AppNavigationLambda8 : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(p1: NavArgumentBuilder): Any? = appNavigationLambda45_44_30(p1)
}
