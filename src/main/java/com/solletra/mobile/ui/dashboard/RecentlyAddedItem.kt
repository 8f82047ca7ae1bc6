package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Item that shows the recently added shelf for one playlist.
 */
class RecentlyAddedItem(
	private val playlistId: String,
	private val onOpenMovie: (Int) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
	@Composable
	override fun invoke(
		`$this$item`: LazyItemScope,
		`$composer`: Composer,
		`$changed`: Int,
	) {
		// Skipped only when the scope is reported unchanged (0x10), bit 0x1 is clear and skipping
		// is allowed.
		if ((`$changed` and 0x11 != 0x10 || !`$composer`.skipping) == true) {
			if (isTraceInProgress()) {
				traceEventStart(
					-1890752286,
					`$changed`,
					-1,
					"com.solletra.mobile.ui.dashboard.MoviesTabBody.<anonymous>.<anonymous>.<anonymous> (PlaylistDashboardScreen.kt:606)",
				)
			}
			// Passes 0 so the shelf checks its own arguments for changes.
			RecentlyAddedShelf(
				playlistId = playlistId,
				onOpenMovie = onOpenMovie,
				composer = `$composer`,
				changed = 0x0,
			)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			`$composer`.skipToGroupEnd()
		}
	}
}
