package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Targets suffix 16; suffixes 16 to 23 map to classes 21 to 28.
 */
internal class AppNavigationLambda21 : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(p1: NavArgumentBuilder): Any? = appNavigationLambda45_44_16(p1)
}
