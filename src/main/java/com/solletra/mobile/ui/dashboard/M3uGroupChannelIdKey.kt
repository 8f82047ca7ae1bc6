package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

// Item key selector for a channel list
internal class M3uGroupChannelIdKey : Function1<M3uChannelEntity, Any> {
    /**
     * Rows are keyed by channel id, which must be unique within the list.
     */
    override operator fun invoke(ch: M3uChannelEntity): Any = ch.id
}
