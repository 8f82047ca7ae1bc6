package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Item that shows the continue-watching shelf for one playlist and forwards its three resume
 * callbacks.
 */
class ContinueWatchingItem(
	private val playlistId: String,
	private val onResumeMovie: (Int) -> Unit,
	private val onResumeEpisode: (String) -> Unit,
	private val onPlayLive: (Int) -> Unit,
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
					-611384583,
					`$changed`,
					-1,
					"com.solletra.mobile.ui.dashboard.MoviesTabBody.<anonymous>.<anonymous>.<anonymous> (PlaylistDashboardScreen.kt:598)",
				)
			}
			// Passes 0 so the shelf checks its own arguments for changes.
			ContinueWatchingShelf(
				playlistId = playlistId,
				onResumeMovie = onResumeMovie,
				onResumeEpisode = onResumeEpisode,
				onPlayLive = onPlayLive,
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
