package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click handler that toggles the channel's favorite state in the background
internal class M3uDashboardScreenToggleFavorite(
    private val scope: CoroutineScope,
    private val favorites: M3uFavoriteStore,
    private val channel: M3uChannelEntity,
) : Function0<Unit> {
    override operator fun invoke() {
        // Toggle runs in a coroutine of the given scope, so the click returns before it finishes
        // and stops when the scope is cancelled.
        scope.launch { favorites.toggle(channel) }
    }
}
