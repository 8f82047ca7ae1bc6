/*
 * Binds one movie row to an open callback as a no-argument action that passes only the row's
 * stream id.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

private class MovieOpenAction(
    private val onOpenMovie: (Int) -> Unit,
    private val row: VodStreamWithCategory,
) : Function0<Unit> {
    public override fun invoke() {
        onOpenMovie(row.stream.streamId)
    }
}
