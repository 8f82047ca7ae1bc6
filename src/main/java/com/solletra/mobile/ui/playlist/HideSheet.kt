/*
 * Hides the given Material3 sheet state, suspending until its hide animation finishes.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
