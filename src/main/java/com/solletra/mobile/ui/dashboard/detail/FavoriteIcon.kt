/*
 * Draws the favorite star for the detail top bar, switching the icon, its accessibility label and
 * its tint together from one Boolean state.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.solletra.mobile.R

@Composable
internal fun FavoriteIcon(isFavorite: State<Boolean>) {
    // Reading the state once keeps all three choices consistent and makes this composable
    // recompose when the flag changes.
    val favorite = isFavorite.value
    val imageVector = if (favorite) Icons.Filled.Star else Icons.Filled.StarBorder
    val label =
        if (favorite) R.string.detail_favorite_remove else R.string.detail_favorite_add
    // The filled star uses a fixed color in every theme.
    val tint = if (favorite) Color(0xFFFFC107) else MaterialTheme.colorScheme.onSurface
    Icon(
        imageVector = imageVector,
        contentDescription = stringResource(label),
        tint = tint,
    )
}
