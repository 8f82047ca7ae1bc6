/*
 * Binds one live-stream row to a callback, so each no-argument invocation passes that row's stream
 * id.
 */
package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.LiveStreamWithCategory

internal class ChannelPlayAction(
    private val onPlayChannel: (Int) -> Unit,
    private val row: LiveStreamWithCategory,
) : () -> Unit {
    override fun invoke() {
        onPlayChannel(row.stream.streamId)
    }
}
