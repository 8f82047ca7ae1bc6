/*
 * Renders one row of the flat channel list: it casts the item at the given index to a channel,
 * checks its id against the observed favourite ids, and passes M3uChannelRow a play callback and a
 * favourite-toggle callback, each remembered for that row.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity
import kotlinx.coroutines.CoroutineScope

internal class M3uChannelItemContent(
    private val items: List<Any?>,
    private val onPlayChannel: (String, String, String) -> Unit,
    private val scope: CoroutineScope,
    private val favorites: M3uFavoriteStore,
    private val favoriteIds: State<Set<String>>,
) {
    @Composable
    operator fun invoke(itemsScope: LazyItemScope, index: Int) {
        // A non-channel item here throws ClassCastException.
        val row = items[index] as M3uChannelEntity
        // Reading favoriteIds.value inside this composable subscribes the item to that state, so a
        // change to the favourite set recomposes the row and flips its star.
        val isFav = row.id in favoriteIds.value
        val onPlayRow = remember<() -> Unit>(onPlayChannel, row) { M3uDashboardScreenPlayChannel(onPlayChannel, row) }

        // Rebuilt when scope, favorites or row change, so a toggle never hits a stale store or id.
        val onFav = remember<() -> Unit>(scope, favorites, row) {
            M3uDashboardScreenToggleFavorite(scope, favorites, row)
        }
        M3uChannelRow(row, isFav, onPlayRow, onFav)
    }
}
