/*
 * Maps a list index to the key of the playlist at that index.
 */
package com.solletra.mobile.ui.playlist

import com.solletra.mobile.model.Playlist

class ItemKeyAt(private val key: Function1<Playlist, Any>, private val items: List<Playlist>) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
