/*
 * Fills a play button's row with a play arrow, an 8 dp gap and the shared play label, in row
 * order.
 */
package com.solletra.mobile.ui.player

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R

@Suppress("ktlint:standard:function-naming")
object PlayButtonContent {
    @Composable
    operator fun invoke(scope: RowScope) {
        // No content description, because the label beside it already names the action.
        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        // With no colour set, icon and text take the content colour that the enclosing button
        // provides.
        Text(text = stringResource(R.string.common_play))
    }
}
