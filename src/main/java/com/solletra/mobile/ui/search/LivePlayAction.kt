/*
 * Binds one live row to a play callback as a no-argument action that hands the whole row on.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

private class LivePlayAction(
    private val onPlayLive: (LiveStreamWithCategory) -> Unit,
    private val row: LiveStreamWithCategory,
) : Function0<Unit> {
    public override fun invoke() {
        onPlayLive(row)
    }
}
