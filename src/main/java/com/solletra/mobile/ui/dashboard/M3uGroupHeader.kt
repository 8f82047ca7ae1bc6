/*
 * Draws a group's header line in a lazy list from a group name and its channel list, both fixed at
 * construction.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solletra.mobile.data.local.M3uChannelEntity

// Header item of a channel group, showing the group name and its channel count
internal class M3uGroupHeader(
    private val group: String,
    private val list: List<M3uChannelEntity>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // The count is the list size at construction, so a group named News with 12 channels reads
        // News  •  12, and an empty list shows 0.
        Text(
            text = group + "  •  " + list.size,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        )
    }
}
