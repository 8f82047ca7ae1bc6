/*
 * Draws the heading of the movie search section from the localized screen_movies label, the Movie
 * icon and the number of movie results.
 */
package com.solletra.mobile.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.data.local.VodStreamWithCategory

internal class MovieSectionHeader(
    private val movieResults: List<VodStreamWithCategory>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The number shown is movieResults.size, the whole list's count, so it can exceed what the
        // section previews.
        SectionHeader(stringResource(R.string.screen_movies), movieResults.size, Icons.Default.Movie)
    }
}
