package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to numberArgumentPlayerLiveStreamId and returns its result unchanged.
 */
internal class PlayerLiveStreamIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = numberArgumentPlayerLiveStreamId(builder)
}
