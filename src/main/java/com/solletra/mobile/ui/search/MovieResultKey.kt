package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

/**
 * Example: streamId 42 gives key 420_000_002, and series use 420_000_003.
 */
internal class MovieResultKey() : (VodStreamWithCategory) -> Any {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(movie: VodStreamWithCategory): Any =
        movie.stream.streamId.toLong() * 10_000_000L + 2L

    /** Maps a list index to its row's key, through [key]. */
    class At(
        private val key: (VodStreamWithCategory) -> Any,
        private val items: List<VodStreamWithCategory>,
    ) : (Int) -> Any {
        /**
         * Throws IndexOutOfBoundsException if index is outside items; Compose requires keys unique
         * across the list.
         */
        override fun invoke(index: Int): Any = key(items[index])
    }
}
