/*
 * Zero-argument click handler that passes the captured row's stream id to the movie callback.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.VodStreamWithCategory

class MovieOpenAction(
	private val onOpenMovie: (Int) -> Unit,
	private val row: VodStreamWithCategory,
) : Function0<Unit> {
	override fun invoke() {
		onOpenMovie(row.stream.streamId)
	}
}
