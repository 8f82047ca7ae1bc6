package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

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
