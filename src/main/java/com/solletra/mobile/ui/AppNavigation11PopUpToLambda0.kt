package com.solletra.mobile.ui

import androidx.navigation.PopUpToBuilder

internal class AppNavigation11PopUpToLambda0 : Function1<PopUpToBuilder, Any?> {
  public override fun invoke(p1: PopUpToBuilder): Any? {
    // Non-inclusive: the popUpTo destination stays; only entries above it are popped.
    p1.inclusive = false
    return Unit
  }
}
