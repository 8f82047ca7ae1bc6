package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentVodCategoryPlaylistId and returns its result unchanged.
 */
internal class VodCategoryPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentVodCategoryPlaylistId(builder)
}
