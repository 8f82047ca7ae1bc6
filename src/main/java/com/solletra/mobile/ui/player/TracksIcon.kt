package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object TracksIcon {
    @Composable
    operator fun invoke() {
        // The description comes from a string resource, so it follows the device locale.
        Icon(imageVector = Icons.Filled.Tune, contentDescription = stringResource(R.string.player_tracks), tint = Color.White)
    }
}

/**
 * Hands the received string straight to ignoreEpisode and returns its result.
 */
internal fun NoEpisodeAction() = { value: String -> ignoreEpisode(value) }

/** PlayerScreen's default onNavigateEpisode: without a route to the next episode, nothing happens. */
internal fun ignoreEpisode(episodeId: String) {}
