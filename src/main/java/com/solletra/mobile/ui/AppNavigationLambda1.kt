package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentDashboardPlaylistId and returns its result unchanged.
 */
internal class DashboardPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentDashboardPlaylistId(builder)
}
