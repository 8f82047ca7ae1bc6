/*
 * Removes a playlist from the repository by its id, suspending until removal returns.
 */
package com.solletra.mobile.ui.playlist

import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist

internal suspend fun removePlaylist(repository: PlaylistRepository, target: Playlist) {
    repository.remove(target.id)
}
