package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

// Item key selector for a channel list
internal class M3uChannelIdSelector : Function1<M3uChannelEntity, Any> {
    /**
     * Channel id is the list key, so duplicate ids within one list are not allowed.
     */
    override operator fun invoke(ch: M3uChannelEntity): Any = ch.id
}
