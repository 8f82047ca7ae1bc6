package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentDownloadsPlaylistId and returns its result unchanged.
 */
internal class DownloadsPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentDownloadsPlaylistId(builder)
}
