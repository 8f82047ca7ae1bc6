package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentFavoritesPlaylistId and returns its result unchanged.
 */
internal class FavoritesPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentFavoritesPlaylistId(builder)
}
