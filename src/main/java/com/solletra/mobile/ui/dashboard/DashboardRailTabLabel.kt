/*
 * Renders one rail tab's title as a single line of small label text, bold when selected and medium
 * weight otherwise.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

@Suppress("FunctionName")
internal class DashboardRailTabLabel(
    private val page: Int,
    private val selected: Boolean,
) {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(TAB_TITLE_IDS[page]),
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
