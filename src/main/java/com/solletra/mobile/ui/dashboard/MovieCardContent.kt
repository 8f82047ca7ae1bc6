/*
 * Renders one movie row as a poster card whose click opens that movie's stream id.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.solletra.mobile.data.local.VodStreamWithCategory

class MovieCardContent(
	private val onOpenMovie: (Int) -> Unit,
	private val cardWidth: Float,
) {
	@Composable
	operator fun invoke(
		row: VodStreamWithCategory,
	) {
		// Rebuilt only when the row or the callback changes.
		val openAction = remember(row, onOpenMovie) { MovieOpenAction(onOpenMovie, row) }
		// The Float width becomes dp here, so a cardWidth of 120f draws a 120.dp poster.
		PosterCard(
			name = row.stream.name,
			imageUrl = row.stream.streamIcon,
			kind = ImageKind.Movie,
			onClick = openAction,
			width = cardWidth.dp,
		)
	}
}
