package com.solletra.mobile.ui.playlist

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's hide animation finishes, so later steps run afterwards.
 */
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
