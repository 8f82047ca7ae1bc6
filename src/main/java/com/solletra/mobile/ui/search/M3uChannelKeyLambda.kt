/*
 * Wraps m3uChannelKey as a function object taking one M3U channel entity.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.M3uChannelEntity

private class M3uChannelKeyLambda : (M3uChannelEntity) -> Any {
    override fun invoke(channel: M3uChannelEntity): Any = m3uChannelKey(channel)
}
