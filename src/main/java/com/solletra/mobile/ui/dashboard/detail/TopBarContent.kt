/*
 * Assembles the detail screen's transparent top app bar from the title, back button and favorite
 * action, handing each piece only the state and dependencies it uses.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.solletra.mobile.data.FavoriteRepository
import com.solletra.mobile.data.local.SeriesEntity

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TopBarContent(
    series: State<SeriesEntity?>,
    onBack: () -> Unit,
    scope: CoroutineScope,
    repository: FavoriteRepository,
    seriesId: Int,
    playlistId: String,
    isFavorite: State<Boolean>,
) {
    // The opt-in above is needed because TopAppBar is experimental Material 3 API; the transparent
    // container lets whatever is drawn behind the bar show through.
    TopAppBar(
        title = { TopBarTitle(series) },
        navigationIcon = { TopBarBackButton(onBack) },
        actions = {
            TopBarActions(scope, repository, seriesId, playlistId, isFavorite)
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}
