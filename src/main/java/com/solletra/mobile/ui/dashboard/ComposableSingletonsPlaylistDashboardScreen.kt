package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/**
 * Top-level vals are created once, so every recomposition reuses the same lambda instances.
 */
internal val lambda_1: @Composable () -> Unit = { PlaylistDashboardScreenLambda1.invoke() }
internal val lambda_2: @Composable () -> Unit = { PlaylistDashboardScreenLambda2.invoke() }
internal val lambda_3: @Composable () -> Unit = { PlaylistDashboardScreenLambda3.invoke() }
internal val lambda_4: @Composable () -> Unit = { PlaylistDashboardScreenLambda4.invoke() }
internal val lambda_5: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Refresh, contentDescription = "Yenile")
}
/**
 * The RowScope receiver lets this fill a row-scoped slot, such as a button's content.
 */
internal val lambda_6: @Composable RowScope.() -> Unit = {
    Text("Tekrar dene")
}

/** Back arrow of the dashboard's top bar. */
internal object PlaylistDashboardScreenLambda1 {
    @Composable
    fun invoke() = Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
}

/** Search icon: searches the current tab on the search page. */
internal object PlaylistDashboardScreenLambda2 {
    @Composable
    fun invoke() = Icon(Icons.Default.Search, contentDescription = stringResource(R.string.screen_search))
}

/** Opens the hidden-categories picker of the current tab. */
internal object PlaylistDashboardScreenLambda3 {
    @Composable
    fun invoke() = Icon(Icons.Default.VisibilityOff, contentDescription = stringResource(R.string.common_hide))
}

/** Favourites of the current tab. */
internal object PlaylistDashboardScreenLambda4 {
    @Composable
    fun invoke() = Icon(Icons.Default.Star, contentDescription = stringResource(R.string.screen_favorites))
}
