package com.solletra.mobile.ui

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options come entirely from autoLoadNavOptions; this only forwards
 * the builder.
 */
internal class AutoLoadNavOptions : Function1<NavOptionsBuilder, Any?> {
  public override fun invoke(builder: NavOptionsBuilder): Any? = autoLoadNavOptions(builder)
}
