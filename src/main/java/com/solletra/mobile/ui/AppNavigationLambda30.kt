package com.solletra.mobile.ui

/**
 * Takes no input; every invoke calls appNavigationLambda1_0 again, nothing is cached.
 */
internal class AppNavigationLambda30 : Function0<Any?> {
  public override fun invoke(): Any? = appNavigationLambda1_0()
}
