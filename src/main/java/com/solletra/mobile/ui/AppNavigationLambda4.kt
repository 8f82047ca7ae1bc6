package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to appNavigationLambda45_44_26 and returns its result unchanged.
 */
internal class AppNavigationLambda4 : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(p1: NavArgumentBuilder): Any? = appNavigationLambda45_44_26(p1)
}
