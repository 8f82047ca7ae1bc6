/*
 * Maps a list index to the content type of the playlist at that index.
 */
package com.solletra.mobile.ui.playlist

import com.solletra.mobile.model.Playlist

class ItemContentTypeAt(
    private val contentType: Function1<Playlist, Any?>,
    private val items: List<Playlist>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
