/*
 * Shows the series name on a single ellipsized line, or an empty title whenever the series state
 * holds null.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow

import com.solletra.mobile.data.local.SeriesEntity

@Composable
internal fun TopBarTitle(series: State<SeriesEntity?>) {
    Text(
        text = series.value?.name.orEmpty(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
