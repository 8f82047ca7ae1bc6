package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Targets suffix 15, not 12; match adapters by target name, not index.
 */
internal class AppNavigationLambda12 : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(p1: NavArgumentBuilder): Any? = appNavigationLambda45_44_15(p1)
}
