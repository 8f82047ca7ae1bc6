/*
 * Draws one Icon from a flag fixed at construction; each invoke rebuilds the shape, label and tint
 * from it, so showing a new state takes a new instance.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

// Favorite star icon of a channel row, filled and tinted primary when the channel is a favorite
internal class M3uChannelRowFavoriteIcon(
    private val isFavorite: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The label names the action a tap would take, remove for a favorite and add otherwise,
        // while a non-favorite gets the muted onSurfaceVariant tint.
        Icon(
            imageVector = if (isFavorite) Icons.Default.Star else Icons.Default.StarBorder,
            contentDescription = stringResource(if (isFavorite) R.string.detail_favorite_remove else R.string.detail_favorite_add),
            tint = if (isFavorite) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
