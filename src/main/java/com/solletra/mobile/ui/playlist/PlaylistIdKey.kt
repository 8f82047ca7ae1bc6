package com.solletra.mobile.ui.playlist

import com.solletra.mobile.model.Playlist

// Key function for the LazyColumn's items.
class PlaylistIdKey : Function1<Playlist, Any> {
    /**
     * Keys must be unique; duplicate ids make LazyColumn throw.
     */
    override fun invoke(playlist: Playlist): Any = playlist.id
}
