/*
 * Renders the live stream at a given index as a ResultRow, using its name, category and icon, with
 * a live TV fallback icon.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.solletra.mobile.data.local.LiveStreamWithCategory

class LiveResultItem(
    private val items: List<LiveStreamWithCategory>,
    private val onPlayLive: (LiveStreamWithCategory) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The click lambda is remembered per onPlayLive and item, so recomposition reuses it until
        // either of them changes.
        ResultRow(
            title = item.stream.name,
            categoryName = item.categoryName,
            imageUrl = item.stream.streamIcon,
            fallbackIcon = Icons.Default.LiveTv,
            onClick = remember(onPlayLive, item) { { onPlayLive(item) } },
        )
    }
}
