/*
 * Fetches one playlist's VOD streams with their categories from the store's database.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.VodStreamWithCategory

internal suspend fun loadVodStreams(
    store: PlaylistContentStore,
    playlistId: String,
): List<VodStreamWithCategory> = store.database.vodStreamDao().getWithCategory(playlistId)
