/*
 * Draws a white back arrow described by the shared back string, and turns a player view model into
 * a reference to its zap method.
 */
package com.solletra.mobile.ui.player

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/** Back arrow of the player's error view. */
@Suppress("ktlint:standard:function-naming")
object ErrorBackIcon {
    @Composable
    operator fun invoke() {
        // AutoMirrored flips the arrow in right-to-left layouts.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back), tint = Color.White)
    }
}

/**
 * Returns a bound reference, so each later call runs zap on this same vm.
 */
internal fun ZapAction(
    vm: PlayerViewModel,
) = vm::zap
