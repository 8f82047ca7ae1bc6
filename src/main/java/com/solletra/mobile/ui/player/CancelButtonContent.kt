/*
 * Draws a cancel button's label: the shared cancel string as white text inside the button's row.
 */
package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/**
 * The suppression lets this object be called like a composable function.
 */
@Suppress("ktlint:standard:function-naming")
object CancelButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = stringResource(R.string.common_cancel), color = Color.White)
    }
}
