package com.solletra.mobile.ui.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.solletra.mobile.data.local.VodStreamWithCategory

/**
 * Card for one movie row; every card built by one instance shares the same width and open
 * callback.
 */
class MovieCardContent(
	private val onOpenMovie: (Int) -> Unit,
	private val cardWidth: Float,
) : Function3<VodStreamWithCategory, Composer, Int, Unit> {
	@Composable
	override fun invoke(
		row: VodStreamWithCategory,
		`$composer`: Composer,
		`$changed`: Int,
	) {
		// With no state from the caller (bits under 0x6 are 0), the composer decides: 4 means the
		// row changed, 2 means unchanged.
		val `$dirty` =
			if (`$changed` and 0x6 ==
				0
			) {
				`$changed` or
					if (`$composer`.changed(row)
					) {
						4
					} else {
						2
					}
			} else {
				`$changed`
			}
		// Skipped only when the row is unchanged, bit 0x1 is clear and skipping is allowed.
		if ((`$dirty` and 0x13 != 0x12 || !`$composer`.skipping) == true) {
			if (isTraceInProgress()) {
				traceEventStart(
					-453139908,
					`$dirty`,
					-1,
					"com.solletra.mobile.ui.dashboard.MoviesTabBody.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PlaylistDashboardScreen.kt:621)",
				)
			}
			// Rebuilt only when the row or the callback changes.
			`$composer`.startReplaceGroup(-2015442866)
			// Uses `or`, not `||`, so changed(onOpenMovie) always runs and the stored comparison
			// slots stay in order.
			val openInvalid = (`$dirty` and 0xe == 4) or `$composer`.changed(onOpenMovie)
			var openAction = `$composer`.rememberedValue()
			// Composer.Empty means no action is stored yet for this card.
			if (openInvalid || openAction === Composer.Empty) {
				openAction = MovieOpenAction(onOpenMovie, row)
				`$composer`.updateRememberedValue(openAction)
			}
			`$composer`.endReplaceGroup()
			PosterCard(
				title = row.stream.name,
				imageUrl = row.stream.streamIcon,
				badge = ImageKind.Movie,
				onClick = openAction as () -> Unit,
				cardWidth = cardWidth.dp,
				composer = `$composer`,
				changed = 0x180,
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			`$composer`.skipToGroupEnd()
		}
	}
}
