package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentLiveCategoryPlaylistId and returns its result unchanged.
 */
internal class LiveCategoryPlaylistIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentLiveCategoryPlaylistId(builder)
}
