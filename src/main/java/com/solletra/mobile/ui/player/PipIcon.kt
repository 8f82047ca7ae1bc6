/*
 * Draws a white picture-in-picture icon whose content description comes from the player's
 * picture-in-picture string.
 */
package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object PipIcon {
    @Composable
    operator fun invoke() {
        // The explicit tint overrides the surrounding content colour.
        Icon(imageVector = Icons.Filled.PictureInPicture, contentDescription = stringResource(R.string.player_pip), tint = Color.White)
    }
}
