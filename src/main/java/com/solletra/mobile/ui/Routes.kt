/*
 * Builds navigation route strings. The constants are base paths, and each helper appends the
 * playlist id and an item id as extra slash-separated segments. The add-playlist helpers instead
 * pass the id as an optional playlistId query parameter. Only string item ids go through
 * Uri.encode; Int ids and playlistId are inserted as they are.
 */
package com.solletra.mobile.ui

import android.net.Uri

object Routes {
    const val DASHBOARD = "dashboard"
    const val PLAYLISTS = "playlists"
    const val ADD_XTREAM = "add_xtream"
    const val ADD_M3U = "add_m3u"
    const val LIVE_CATEGORY = "live_category"
    const val MOVIE = "movie"
    const val SERIES = "series"
    /**
     * The player bases contain a slash, so a player route starts with two fixed segments before
     * the playlist id.
     */
    const val PLAYER_M3U = "player/m3u"
    const val PLAYER_LIVE = "player/live"
    const val PLAYER_MOVIE = "player/movie"
    const val PLAYER_SERIES = "player/series"
    const val FAVORITES = "favorites"
    const val HISTORY = "history"
    const val DOWNLOADS = "downloads"
    const val SEARCH = "search"
    const val VOD_CATEGORY = "vod_category"
    const val SERIES_CATEGORY = "series_category"

    /**
     * playlistId is never encoded, so it must hold no '/', '?' or '#' to stay one segment.
     */
    fun dashboard(playlistId: String) = "$DASHBOARD/$playlistId"

    /**
     * Encoding keeps a category id as one segment, e.g. "a/b" yields "live_category/p1/a%2Fb".
     */
    fun liveCategory(playlistId: String, categoryId: String) =
        "$LIVE_CATEGORY/$playlistId/${Uri.encode(categoryId)}"

    /**
     * An Int id renders only as digits and an optional minus sign, so it needs no encoding.
     */
    fun movie(playlistId: String, movieId: Int) = "$MOVIE/$playlistId/$movieId"

    fun series(playlistId: String, seriesId: Int) = "$SERIES/$playlistId/$seriesId"

    /**
     * A null id gives the bare "add_xtream", and "p1" gives "add_xtream?playlistId=p1".
     */
    fun xtream(playlistId: String? = null): String =
        if (playlistId != null) "$ADD_XTREAM?playlistId=$playlistId" else ADD_XTREAM

    fun m3u(playlistId: String? = null): String =
        if (playlistId != null) "$ADD_M3U?playlistId=$playlistId" else ADD_M3U

    fun vodCategory(playlistId: String, categoryId: String) =
        "$VOD_CATEGORY/$playlistId/${Uri.encode(categoryId)}"

    fun seriesCategory(playlistId: String, categoryId: String) =
        "$SERIES_CATEGORY/$playlistId/${Uri.encode(categoryId)}"

    fun playerM3u(playlistId: String, channelId: String) =
        "$PLAYER_M3U/$playlistId/${Uri.encode(channelId)}"

    fun playerLive(playlistId: String, streamId: Int) =
        "$PLAYER_LIVE/$playlistId/$streamId"

    fun playerMovie(playlistId: String, streamId: Int) =
        "$PLAYER_MOVIE/$playlistId/$streamId"

    fun playerSeries(playlistId: String, episodeId: String) =
        "$PLAYER_SERIES/$playlistId/${Uri.encode(episodeId)}"

    /**
     * type is inserted unencoded, like playlistId.
     */
    fun favorites(playlistId: String, type: String) = "$FAVORITES/$playlistId/$type"

    fun history(playlistId: String) = "$HISTORY/$playlistId"

    fun downloads(playlistId: String) = "$DOWNLOADS/$playlistId"

    fun search(playlistId: String) = "$SEARCH/$playlistId"
}
