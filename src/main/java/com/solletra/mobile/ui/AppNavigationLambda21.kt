package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to optionalTextArgumentAddM3uPlaylistId and returns its result unchanged.
 */
internal class AddM3uPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = optionalTextArgumentAddM3uPlaylistId(builder)
}
