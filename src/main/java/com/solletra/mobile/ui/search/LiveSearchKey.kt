/*
 * Keys a live row by its stream id as a Long, without LiveResultKey's type offset.
 */
package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.LiveStreamWithCategory

internal class LiveSearchKey() : (LiveStreamWithCategory) -> Any {
    public override fun invoke(live: LiveStreamWithCategory): Any =
        live.stream.streamId.toLong()
}
