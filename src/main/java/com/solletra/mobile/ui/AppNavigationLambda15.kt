package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentSeriesCategoryPlaylistId and returns its result unchanged.
 */
internal class SeriesCategoryPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentSeriesCategoryPlaylistId(builder)
}
