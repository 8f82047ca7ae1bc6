package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.solletra.mobile.data.M3uFavoriteStore
import com.solletra.mobile.data.local.M3uChannelEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class M3uItemsRowContent14(
    private val items: List<Any?>,
    private val onPlayChannel: (Long?, String?, String?) -> Unit,
    private val scope: CoroutineScope,
    private val favorites: M3uFavoriteStore,
    private val favoriteIds: State<Set<Long>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemsScope: LazyItemScope, index: Int) {
        // Every item must be an M3uChannelEntity, or this cast throws ClassCastException.
        val row = items[index] as M3uChannelEntity
        val isFav = row.id in favoriteIds.value
        // Keyed on row, so a new row object gets a callback with its own id, url and name.
        val onPlayRow = remember<() -> Unit>(onPlayChannel, row) { { onPlayChannel(row.id, row.url, row.name) } }

        val onFav = remember<() -> Unit>(scope, favorites, row) {
            {
                // The toggle runs in scope, so the click returns at once. The star state comes
                // only from favoriteIds.
                scope.launch {
                    favorites.toggle(row.id)
                }
                Unit
            }
        }
        M3uChannelRow(row, isFav, onPlayRow, onFav)
    }
}
