package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentVodCategoryId and returns its result unchanged.
 */
internal class VodCategoryIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentVodCategoryId(builder)
}
