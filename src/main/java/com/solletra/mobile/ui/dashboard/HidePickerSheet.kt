/*
 * Starts the picker sheet's hide animation in a new coroutine and returns its Job so callers can
 * await it.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal fun CoroutineScope.hidePickerSheet(pickerSheetState: SheetState): Job =
    launch { pickerSheetState.hide() }
