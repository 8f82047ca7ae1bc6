package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentPlayerLivePlaylistId and returns its result unchanged.
 */
internal class PlayerLivePlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentPlayerLivePlaylistId(builder)
}
