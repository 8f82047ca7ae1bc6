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
import com.solletra.mobile.ui.localPlaylistRepository
import com.solletra.mobile.ui.theme.GuideOrange

/**
 * The parts of [PlaylistScreen] that capture nothing. Each lambda is built once, when this object
 * first loads, so all callers share one instance.
 */
object ComposableSingletonsPlaylistScreenKt {
    /** The header's add button icon; the button opens the new-playlist sheet. */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Rounded.Add, contentDescription = stringResource(R.string.empty_add_playlist), tint = GuideOrange)
    }

    // The new-playlist sheet's two choices.
    internal val lambda_2: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_xtream)) }
    internal val lambda_3: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_xtream_sub)) }
    internal val lambda_4: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_m3u)) }
    internal val lambda_5: @Composable () -> Unit = { Text(stringResource(R.string.pl_type_m3u_sub)) }

    /**
     * lambda_6 and lambda_7 need a RowScope receiver, as supplied inside a Row: the delete
     * dialog's confirm and dismiss button labels. lambda_8 and lambda_9 are its title and text.
     */
    internal val lambda_6: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_delete), color = MaterialTheme.colorScheme.error)
    }
    internal val lambda_7: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_cancel)) }
    internal val lambda_8: @Composable () -> Unit = { Text(stringResource(R.string.pl_delete_title)) }
    internal val lambda_9: @Composable () -> Unit = { Text(stringResource(R.string.pl_delete_body)) }

    /** The screen with callbacks that do nothing, for a look at it outside the app. */
    internal val lambda_10: @Composable () -> Unit = {
        PlaylistScreen(
            PlaylistLambda10Synthetic0(), PlaylistLambda10Synthetic1(),
            PlaylistLambda10Synthetic2(), PlaylistLambda10Synthetic3(), PlaylistLambda10Synthetic4(),
        )
    }

    /** [lambda_10] over an in-memory repository instead of the app's database. */
    internal val lambda_11: @Composable () -> Unit = {
        CompositionLocalProvider(localPlaylistRepository provides remember { PreviewPlaylistRepository() }, content = lambda_10)
    }
}
