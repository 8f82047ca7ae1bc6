package com.solletra.mobile.ui.player

/**
 * Returns its argument unchanged after passing it to channelPanelEnterOffset.
 */
class ChannelPanelEnterOffset: (Int) -> Int {
    override fun invoke(value: Int): Int {
        channelPanelEnterOffset(value)
        return value
    }
}
