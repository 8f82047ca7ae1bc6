/*
 * Fetches one playlist's live streams with their categories from the store's database.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.LiveStreamWithCategory

internal suspend fun loadLiveStreams(
    store: PlaylistContentStore,
    playlistId: String,
): List<LiveStreamWithCategory> = store.database.liveStreamDao().getWithCategory(playlistId)
