/*
 * Holds a playlist id and a movie-open callback, and calling it renders the recently added shelf
 * with them.
 */
package com.solletra.mobile.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RecentlyAddedItem(
	private val playlistId: String,
	private val onOpenMovie: (Int) -> Unit,
) {
	@Composable
	operator fun invoke(
		itemScope: LazyItemScope,
	) {
		RecentlyAddedShelf(
			playlistId = playlistId,
			onOpenMovie = onOpenMovie,
		)
	}
}
