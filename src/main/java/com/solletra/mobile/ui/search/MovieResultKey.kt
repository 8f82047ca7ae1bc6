package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

/**
 * Example: streamId 42 gives key 420_000_002, and series use 420_000_003.
 */
private class MovieResultKey() : (VodStreamWithCategory) -> Any? {
    // The trailing offset keeps keys distinct across result types in one list.
    public override fun invoke(movie: VodStreamWithCategory): Any? =
        movie.stream.streamId.toLong() * 10_000_000L + 2L
}
