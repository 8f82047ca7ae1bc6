/*
 * Holds two vector icons for one tab: a normal one and a selected one.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.ui.graphics.vector.ImageVector

class BarTab(
    val icon: ImageVector,
    val selectedIcon: ImageVector,
)
