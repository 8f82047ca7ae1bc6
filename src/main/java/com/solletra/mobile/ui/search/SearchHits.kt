/*
 * Turns a trimmed query into display hits by searching only the indexes that match the current
 * playlist kind. Each index is read from its State at call time, and one that is still null adds
 * no hits instead of failing. Any other kind, including null, yields an empty list.
 */
package com.solletra.mobile.ui.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.solletra.mobile.data.SearchIndex
import com.solletra.mobile.data.local.LiveStreamWithCategory
import com.solletra.mobile.data.local.M3uChannelEntity
import com.solletra.mobile.data.local.SeriesWithCategory
import com.solletra.mobile.data.local.VodStreamWithCategory
import com.solletra.mobile.model.PlaylistKind

// M3U playlists yield up to 200 channel hits; Xtream playlists yield up to 80 hits per section.
internal suspend fun searchHits(
    trimmed: String,
    kind: MutableState<PlaylistKind?>,
    m3uIndex: State<SearchIndex<M3uChannelEntity>?>,
    liveIndex: State<SearchIndex<LiveStreamWithCategory>?>,
    vodIndex: State<SearchIndex<VodStreamWithCategory>?>,
    seriesIndex: State<SearchIndex<SeriesWithCategory>?>,
): List<SearchHit> =
    when (kind.value) {
        // Taking before mapping means at most 200 entities are converted to hits, however many the
        // index returns.
        PlaylistKind.M3U ->
            m3uIndex.value
                ?.search(trimmed)
                .orEmpty()
                .take(200)
                .map { ch -> SearchHit.M3u(ch.id, ch.name, ch.tvgLogo, ch.groupTitle) }
        // Sections are appended in a fixed order of live, movies, then series, so the list holds
        // at most 240 hits and series always come last.
        PlaylistKind.XTREAM ->
            buildList<SearchHit> {
                // Live hits take the stream id, name and icon, with the category name as subtitle.
                liveIndex.value?.search(trimmed).orEmpty().take(80).forEach { row ->
                    add(
                        SearchHit.Live(
                            id = row.stream.streamId,
                            title = row.stream.name,
                            image = row.stream.streamIcon,
                            subtitle = row.categoryName,
                        )
                    )
                }
                vodIndex.value?.search(trimmed).orEmpty().take(80).forEach { row ->
                    add(
                        SearchHit.Movie(
                            id = row.stream.streamId,
                            title = row.stream.name,
                            image = row.stream.streamIcon,
                            subtitle = row.categoryName,
                        )
                    )
                }
                // Series hits take their id from seriesId and their image from cover, unlike the
                // two stream-based sections.
                seriesIndex.value?.search(trimmed).orEmpty().take(80).forEach { row ->
                    add(
                        SearchHit.Series(
                            id = row.series.seriesId,
                            title = row.series.name,
                            image = row.series.cover,
                            subtitle = row.categoryName,
                        )
                    )
                }
            }
        else -> emptyList()
    }
