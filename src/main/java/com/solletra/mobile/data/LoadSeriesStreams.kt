/*
 * Fetches one playlist's series with their categories from the store's database.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.SeriesWithCategory

internal suspend fun loadSeriesStreams(
    store: PlaylistContentStore,
    playlistId: String,
): List<SeriesWithCategory> = store.database.seriesDao().getWithCategory(playlistId)
