package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.theme.GuideOrange

/**
 * The parts of [PlaylistScreen] that capture nothing. Each lambda is built once, when this object
 * first loads, so all callers share one instance.
 */
object ComposableSingletonsPlaylistScreenKt {
    /** The header's add button icon; the button opens the new-playlist sheet. */
    internal val addPlaylistIcon: @Composable () -> Unit = {
        Icon(Icons.Rounded.Add, contentDescription = stringResource(R.string.empty_add_playlist), tint = GuideOrange)
    }

    // The new-playlist sheet's two choices.
    internal val xtreamOptionTitle: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_xtream)) }
    internal val xtreamOptionSubtitle: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_xtream_sub)) }
    internal val m3uOptionTitle: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_m3u)) }
    internal val m3uOptionSubtitle: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_m3u_sub)) }

    /**
     * deleteConfirmLabel and deleteCancelLabel need a RowScope receiver, as supplied inside a Row: the delete
     * dialog's confirm and dismiss button labels. deleteDialogTitle and deleteDialogText are its title and text.
     */
    internal val deleteConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
    }
    internal val deleteCancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
    internal val deleteDialogTitle: @Composable () -> Unit = { Text(stringResource(R.string.pl_delete_title)) }
    internal val deleteDialogText: @Composable () -> Unit = { Text(stringResource(R.string.pl_delete_body)) }

    /** The screen with callbacks that do nothing, for a look at it outside the app. */
    internal val previewScreen: @Composable () -> Unit = {
        PlaylistScreen(
            PreviewAddXtreamAction(), PreviewAddM3uAction(),
            PreviewEditXtreamAction(), PreviewEditM3uAction(), PreviewPlaylistClickAction(),
        )
    }

    /** [previewScreen] over an in-memory repository instead of the app's database. */
    internal val previewScreenInMemory: @Composable () -> Unit = {
        CompositionLocalProvider(LocalPlaylistRepository provides remember { PreviewPlaylistRepository() }, content = previewScreen)
    }
}
