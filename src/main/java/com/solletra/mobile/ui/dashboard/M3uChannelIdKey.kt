package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.local.M3uChannelEntity

// Item key selector for a channel list
internal class M3uChannelIdKey : Function1<M3uChannelEntity, Any> {
    /**
     * Keys rows by channel id, so ids must be unique within one list.
     */
    override operator fun invoke(ch: M3uChannelEntity): Any = ch.id
}
