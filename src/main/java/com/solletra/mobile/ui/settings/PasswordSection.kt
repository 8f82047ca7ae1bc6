package com.solletra.mobile.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind

/**
 * The password row plus the TV-transfer row, which is only shown for XTREAM playlists.
 *
 * `passwordRevealed` is read for the visibility icon button + password rendering;
 * `showTvTransfer` is written on the TV-transfer row click.
 */
internal class PasswordSection(
    private val playlist: Playlist,
    private val passwordRevealed: MutableState<Boolean>,
    private val showTvTransfer: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Show() {
        // The mask length is clamped to 6..14 dots. A 3-character password shows 6 dots, 20
        // characters shows 14, and an empty password still shows 6. The mask never gives the exact
        // length outside that range.
        SettingRow(
            icon = Icons.Outlined.Key,
            title = stringResource(R.string.settings_password),
            subtitle = if (passwordRevealed.value) playlist.password else "•".repeat(playlist.password.length.coerceIn(6, 14)),
            trailing = { PasswordVisibilityButton(passwordRevealed).Show() },
        )
        // The TV-transfer row and its divider exist only for XTREAM playlists.
        if (playlist.kind == PlaylistKind.XTREAM) {
            RowDivider()
            SettingRow(
                icon = Icons.Outlined.Tv,
                title = stringResource(R.string.tv_transfer_title),
                subtitle = stringResource(R.string.tv_transfer_subtitle),
                onClick = { showTvTransfer.value = true },
                trailing = ComposableSingletonsPlaylistSettingsScreenKt.rowChevron,
            )
        }
    }
}
