/*
 * Models one row of the combined search list as a sealed hierarchy. Each of the four subclasses
 * fixes its key prefix, type label resource and icon, so a caller passes only the id, title, image
 * and subtitle.
 */
package com.solletra.mobile.ui.search

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R

/** A single hit in the combined search results. */
sealed class SearchHit(
    /** Identifier prefixed with the hit's source type. */
    val key: String,
    val title: String,
    val image: String?,
    val subtitle: String?,
    @StringRes val typeLabelRes: Int,
    val icon: ImageVector,
) {
    /**
     * Resolved through stringResource, so this can only be read inside a composable; typeLabelRes
     * can be used anywhere.
     */
    @get:Composable val typeLabel: String get() = stringResource(typeLabelRes)

    /**
     * The prefix keeps keys distinct across sources: a live stream and a movie that both have id 5
     * become "live-5" and "vod-5".
     */
    class Live(val id: Int, title: String, image: String?, subtitle: String?) :
        SearchHit("live-$id", title, image, subtitle, R.string.search_type_live, Icons.Default.LiveTv)

    class Movie(val id: Int, title: String, image: String?, subtitle: String?) :
        SearchHit("vod-$id", title, image, subtitle, R.string.settings_vod_count, Icons.Default.Movie)

    class Series(val id: Int, title: String, image: String?, subtitle: String?) :
        SearchHit("series-$id", title, image, subtitle, R.string.settings_series_count, Icons.Default.Tv)

    class M3u(val channelId: String, title: String, image: String?, subtitle: String?) :
        SearchHit("m3u-$channelId", title, image, subtitle, R.string.screen_m3u_channels, Icons.Default.LiveTv)
}
