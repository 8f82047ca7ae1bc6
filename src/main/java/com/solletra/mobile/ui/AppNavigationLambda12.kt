package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to optionalTextArgumentAddXtreamPlaylistId and returns its result unchanged.
 */
internal class AddXtreamPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = optionalTextArgumentAddXtreamPlaylistId(builder)
}
