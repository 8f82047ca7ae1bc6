/*
 * Draws the heading of the live-stream search section from the localized search_type_live label,
 * the LiveTv icon and the number of live results.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.data.local.LiveStreamWithCategory

internal class LiveSectionHeader(
    private val liveResults: List<LiveStreamWithCategory>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The number shown is liveResults.size, the whole list's count, so it can exceed what the
        // section previews.
        SectionHeader(stringResource(R.string.search_type_live), liveResults.size, Icons.Default.LiveTv)
    }
}
