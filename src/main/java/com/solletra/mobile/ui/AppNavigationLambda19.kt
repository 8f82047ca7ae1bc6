package com.solletra.mobile.ui

import androidx.navigation.NavArgumentBuilder

/**
 * Forwards the argument builder to textArgumentPlayerSeriesEpisodeId and returns its result unchanged.
 */
internal class PlayerSeriesEpisodeIdArgument : Function1<NavArgumentBuilder, Any?> {
  public override fun invoke(builder: NavArgumentBuilder): Any? = textArgumentPlayerSeriesEpisodeId(builder)
}
