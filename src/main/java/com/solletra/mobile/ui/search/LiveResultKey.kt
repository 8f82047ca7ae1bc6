package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

/**
 * Example: streamId 42 gives key 420_000_001, and movies use 420_000_002.
 */
private class LiveResultKey() : (LiveStreamWithCategory) -> Any? {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(live: LiveStreamWithCategory): Any? =
        live.stream.streamId.toLong() * 10_000_000L + 1L
}
