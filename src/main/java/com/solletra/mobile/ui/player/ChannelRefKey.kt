package com.solletra.mobile.ui.player

/**
 * List keys come from channelItemKey, using both index and channel.
 */
class ChannelRefKey: (Int, PlayerViewModel.ZapChannel) -> Any {
    override fun invoke(index: Int, channel: PlayerViewModel.ZapChannel): Any {
        return channelItemKey(index, channel)
    }
}

/** A channel's list key is its ref, whatever its index. */
internal fun channelItemKey(index: Int, channel: PlayerViewModel.ZapChannel): Any = channel.ref
