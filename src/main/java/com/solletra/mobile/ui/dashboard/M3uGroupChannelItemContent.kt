/*
 * Draws the grouped list's channel row at an index, marking it as a favourite when its id is in
 * favoriteIds and wiring its play and favourite taps.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity
import kotlinx.coroutines.CoroutineScope

internal class M3uGroupChannelItemContent(
    private val items: List<Any?>,
    private val onPlayChannel: (String, String, String) -> Unit,
    private val scope: CoroutineScope,
    private val favorites: M3uFavoriteStore,
    private val favoriteIds: State<Set<String>>,
) {
    @Composable
    operator fun invoke(itemsScope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a channel.
        val row = items[index] as M3uChannelEntity
        val isFav = row.id in favoriteIds.value
        // Keyed remembers keep the same callback objects across recompositions until the row or
        // its inputs change.
        val onPlayRow = remember<() -> Unit>(onPlayChannel, row) { M3uGroupPlayChannel(onPlayChannel, row) }

        val onFav = remember<() -> Unit>(scope, favorites, row) {
            M3uGroupToggleFavorite(scope, favorites, row)
        }
        M3uChannelRow(row, isFav, onPlayRow, onFav)
    }
}
