/*
 * Wraps liveStreamKey as a function object taking one live stream row.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

private class LiveStreamKeyLambda : (LiveStreamWithCategory) -> Any {
    override fun invoke(row: LiveStreamWithCategory): Any = liveStreamKey(row)
}
