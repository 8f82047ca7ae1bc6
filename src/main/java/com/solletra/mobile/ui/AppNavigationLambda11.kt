package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentSearchPlaylistId and returns its result unchanged.
 */
internal class SearchPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentSearchPlaylistId(builder)
}
