/*
 * Renders the logout dialog's red confirm button. A tap first sets the shared confirmLogout flag
 * to false, which closes the dialog at once. It then launches a coroutine in the given scope that
 * removes the playlist by id and afterwards calls onLoggedOut.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.theme.LogoutRed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Confirm button of the logout dialog: removes the playlist, then reports the logout. */
internal class LogoutConfirmButton(
    private val scope: CoroutineScope,
    private val playlistRepository: PlaylistRepository,
    private val pl: Playlist,
    private val onLoggedOut: () -> Unit,
    private val confirmLogout: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
                            TextButton(
                                onClick = { confirmLogout.value = false; scope.launch { playlistRepository.remove(pl.id)
                                    // onLoggedOut runs in the same coroutine after remove returns,
                                    // so it is skipped if remove throws.
                                    onLoggedOut() } },
                                colors = androidx.compose.material3.ButtonDefaults.textButtonColors(contentColor = LogoutRed),
                                content = { Text("Log out") },
                            )
                    }
}
