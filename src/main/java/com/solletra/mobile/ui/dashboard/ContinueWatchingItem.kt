/*
 * Holds a playlist id and resume callbacks, and calling it renders the continue-watching shelf
 * with them.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ContinueWatchingItem(
	private val playlistId: String,
	private val onResumeMovie: (Int) -> Unit,
	private val onResumeEpisode: (String) -> Unit,
	private val onPlayLive: (Int) -> Unit,
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
	) {
		ContinueWatchingShelf(
			playlistId = playlistId,
			onResumeMovie = onResumeMovie,
			onResumeEpisode = onResumeEpisode,
			onResumeChannel = onPlayLive,
		)
	}
}
