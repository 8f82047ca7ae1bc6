/*
 * Keys a movie row by its stream id as a Long, without MovieResultKey's type offset.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

internal class MovieSearchKey() : (VodStreamWithCategory) -> Any {
    public override fun invoke(movie: VodStreamWithCategory): Any =
        movie.stream.streamId.toLong()
}
