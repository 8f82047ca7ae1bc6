package com.solletra.mobile.ui

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options come entirely from appNavigation11InvokeSuspendLambda2; this only forwards
 * the builder.
 */
internal class AppNavigation11Lambda1 : Function1<NavOptionsBuilder, Any?> {
  public override fun invoke(p1: NavOptionsBuilder): Any? = appNavigation11InvokeSuspendLambda2(p1)
}
