package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click handler that toggles the favorite state of a channel of a group in the background
internal class M3uGroupToggleFavorite(
    private val scope: CoroutineScope,
    private val favorites: M3uFavoriteStore,
    private val channel: M3uChannelEntity,
) : Function0<Unit> {
    override operator fun invoke() {
        // The click returns at once, while the toggle keeps running inside the scope's coroutine
        // until it finishes or the scope is cancelled.
        scope.launch { favorites.toggle(channel) }
    }
}
