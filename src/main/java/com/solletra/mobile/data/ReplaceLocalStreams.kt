/*
 * Swaps out everything stored locally for one playlist, clearing its category, live, VOD and
 * series rows and then writing the supplied lists in their place.
 */
package com.solletra.mobile.data

import com.solletra.mobile.data.local.CategoryEntity
import com.solletra.mobile.data.local.LiveStreamEntity
import com.solletra.mobile.data.local.SeriesEntity
import com.solletra.mobile.data.local.VodStreamEntity

internal suspend fun replaceLocalStreams(
    store: PlaylistContentStore,
    pid: String,
    categoryRows: List<CategoryEntity>,
    liveRows: List<LiveStreamEntity>,
    vodRows: List<VodStreamEntity>,
    seriesRows: List<SeriesEntity>,
) {
    val database = store.database
    // All four tables are emptied for pid before any insert, so rows from an earlier load that are
    // absent from the new lists do not remain.
    database.liveStreamDao().deleteByPlaylist(pid)
    database.vodStreamDao().deleteByPlaylist(pid)
    database.seriesDao().deleteByPlaylist(pid)
    database.categoryDao().deleteByPlaylist(pid)

    // Categories are written first and removed last, the reverse of the stream tables; empty lists
    // leave that table empty for pid.
    database.categoryDao().upsertAll(categoryRows)
    database.liveStreamDao().upsertAll(liveRows)
    database.vodStreamDao().upsertAll(vodRows)
    database.seriesDao().upsertAll(seriesRows)
}
