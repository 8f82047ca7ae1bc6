package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

/**
 * Example: streamId 42 gives key 420_000_001, and movies use 420_000_002.
 */
internal class LiveResultKey() : (LiveStreamWithCategory) -> Any {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(live: LiveStreamWithCategory): Any =
        live.stream.streamId.toLong() * 10_000_000L + 1L

    /** Maps a list index to its row's key, through [key]. */
    class At(
        private val key: (LiveStreamWithCategory) -> Any,
        private val items: List<LiveStreamWithCategory>,
    ) : (Int) -> Any {
        /**
         * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
         * across the list.
         */
        override fun invoke(index: Int): Any = key(items[index])
    }
}
