/*
 * Shows either a small orange 22 dp spinner or RefreshChip, chosen from the shared isSyncing
 * state.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solletra.mobile.ui.theme.GuideOrange

/** Shows a spinner while a sync runs, the refresh chip otherwise. */
internal class PlaylistSettingsSyncIndicator(
    private val isSyncing: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
                                        // Reading isSyncing.value here makes this composable
                                        // recompose whenever the flag changes. Setting it to true
                                        // swaps the chip for the spinner, and setting it back
                                        // restores the chip.
                                        if (isSyncing.value) {
                                            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = GuideOrange, strokeWidth = 2.dp)
                                        } else {
                                            RefreshChip()
                                        }
                            }
}
