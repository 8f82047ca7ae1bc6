/*
 * Renders the favorite button in the top bar, showing the star from the shared state and toggling
 * it on each tap.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.solletra.mobile.data.FavoriteRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.TopBarActions(
    scope: CoroutineScope,
    repository: FavoriteRepository,
    seriesId: Int,
    playlistId: String,
    isFavorite: State<Boolean>,
) {
    IconButton(
        onClick = {
            scope.launch {
                FavoriteToggle(repository, seriesId, playlistId, isFavorite).run()
            }
        },
    ) {
        FavoriteIcon(isFavorite)
    }
}
