package com.solletra.mobile.ui.player

/**
 * Returns its argument unchanged after passing it to channelPanelExitOffset.
 */
class ChannelPanelExitOffset: (Int) -> Int {
    override fun invoke(value: Int): Int {
        channelPanelExitOffset(value)
        return value
    }
}
