/*
 * Shows the dashboard header for the current pager page: the tab title and, on the first three
 * pages, an orange line. That line counts all items of that tab's type across every category. A
 * page with no entry in TAB_TITLE_IDS falls back to the generic playlists title.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.solletra.mobile.R
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.ui.theme.GuideOrange

@Composable
internal fun PlaylistHeaderContent(
    pagerState: PagerState,
    liveByCategory: Map<String, List<LiveStreamWithCategory>>,
    vodByCategory: Map<String, List<VodStreamWithCategory>>,
    seriesByCategory: Map<String, List<SeriesWithCategory>>,
) {
    // getOrNull yields null for a page beyond TAB_TITLE_IDS, and the title text then uses the
    // playlists string instead.
    val titleRes = TAB_TITLE_IDS.getOrNull(pagerState.currentPage)
    // Pages 0, 1 and 2 are live, movies and series. For example, two live categories with 3 and 5
    // streams pass 8 to countLabel. Any other page gets no count line.
    val label = when (pagerState.currentPage) {
        0 -> countLabel(R.string.dash_count_live, liveByCategory.values.sumOf { it.size })
        1 -> countLabel(R.string.dash_count_vod, vodByCategory.values.sumOf { it.size })
        2 -> countLabel(R.string.dash_count_series, seriesByCategory.values.sumOf { it.size })
        else -> null
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = titleRes?.let { stringResource(it) } ?: stringResource(R.string.screen_playlists),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (label != null) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                color = GuideOrange,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}
