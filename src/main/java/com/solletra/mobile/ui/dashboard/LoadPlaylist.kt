package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.model.Playlist

/** Loads (or reloads) the playlist content into the store. */
internal suspend fun loadPlaylist(store: PlaylistContentStore, playlist: Playlist) {
    // Suspends for the whole load, so the launching coroutine waits on it.
    store.loadPlaylistSuspending(playlist)
}
