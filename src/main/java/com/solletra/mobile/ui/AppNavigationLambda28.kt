package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentPlayerM3uPlaylistId and returns its result unchanged.
 */
internal class PlayerM3uPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentPlayerM3uPlaylistId(builder)
}
