package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentPlayerM3uChannelId and returns its result unchanged.
 */
internal class PlayerM3uChannelIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentPlayerM3uChannelId(builder)
}
