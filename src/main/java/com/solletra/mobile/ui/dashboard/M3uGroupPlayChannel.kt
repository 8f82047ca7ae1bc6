package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

// Click handler that plays a channel of a group
internal class M3uGroupPlayChannel(
    private val onPlayChannel: (String, String, String) -> Unit,
    private val channel: M3uChannelEntity,
) : Function0<Unit> {
    override operator fun invoke() {
        // Arguments go in this order: id, then stream url, then display name.
        onPlayChannel(channel.id, channel.url, channel.name)
    }
}
