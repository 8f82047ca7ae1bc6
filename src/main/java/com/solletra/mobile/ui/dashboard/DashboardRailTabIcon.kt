/*
 * Draws one navigation rail tab's 24 dp icon, picking between the tab's two icons by the selected
 * flag fixed at construction.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal class DashboardRailTabIcon(
    private val selected: Boolean,
    private val tab: BarTab,
) {
    @Composable
    operator fun invoke() {
        // A null content description gives the icon no accessibility label of its own.
        Icon(
                if (selected) tab.selectedIcon else tab.icon,
                null,
                Modifier.size(24.dp),
            )
    }
}
