package com.solletra.mobile.ui.player

/**
 * List keys come from channelItemKey, using both index and channel.
 */
class ChannelPanelLambda0: (Int, PlayerViewModel.ZapChannel) -> Any {
    override fun invoke(index: Int, channel: PlayerViewModel.ZapChannel): Any {
        return channelItemKey(index, channel)
    }
}
