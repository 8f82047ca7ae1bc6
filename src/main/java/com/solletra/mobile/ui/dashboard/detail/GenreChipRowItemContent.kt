/*
 * Renders one genre chip per call, reading the name at the given index from the held items list;
 * an index outside that list throws.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The genre chip at each index of [items]: the name on a rounded, half-transparent surface. */
internal class GenreChipRowItemContent(
    private val items: List<String>,
) {
    /**
     * Composable, so it must be called during composition; colours and typography come from the
     * current MaterialTheme.
     */
    @Composable
    operator fun invoke(index: Int) {
        // Clip comes before background so the half-transparent fill follows the circle shape, and
        // padding comes last so the 12 by 6 dp space sits inside the fill.
        Text(
            text = items[index],
            modifier = Modifier
                .clip(CircleShape)
                .background(
                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                )
                .padding(
                    horizontal = 12.dp,
                    vertical = 6.dp,
                ),
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
