package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentPlayerSeriesPlaylistId and returns its result unchanged.
 */
internal class PlayerSeriesPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentPlayerSeriesPlaylistId(builder)
}
