/*
 * Sets a pop-up-to step to keep its target destination on the back stack, popping only the entries
 * above it.
 */
package com.solletra.mobile.ui

import androidx.navigation.PopUpToBuilder

internal class AutoLoadPopUpToOptions : Function1<PopUpToBuilder, Any?> {
  public override fun invoke(builder: PopUpToBuilder): Any? {
    builder.inclusive = false
    return Unit
  }
}
