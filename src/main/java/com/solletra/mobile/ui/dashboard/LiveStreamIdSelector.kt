/*
 * Maps a live-stream row to its own id, returned as Any.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.LiveStreamWithCategory

internal object LiveStreamIdSelector : (LiveStreamWithCategory) -> Any {
    override fun invoke(it: LiveStreamWithCategory) = it.id
}
