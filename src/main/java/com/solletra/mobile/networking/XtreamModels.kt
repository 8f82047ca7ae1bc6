package com.solletra.mobile.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Xtream Codes player_api.php payloads. Servers disagree on types (numbers as strings and back,
// "" for missing values), so every field is optional and goes through the Flexible serializers.

/** Answer to the login call (player_api.php without an action). */
@Serializable
data class XtreamAuthResponse(
    @SerialName("user_info") val userInfo: XtreamUserInfo? = null,
    @SerialName("server_info") val serverInfo: XtreamServerInfo? = null,
)

/** The account; [auth] is 1 for a valid login. */
@Serializable
data class XtreamUserInfo(
    @Serializable(with = FlexibleString::class) val username: String? = null,
    @Serializable(with = FlexibleString::class) val password: String? = null,
    @Serializable(with = FlexibleInt::class) val auth: Int? = null,
    @Serializable(with = FlexibleString::class) val status: String? = null,
    /** Expiry as epoch seconds in text; null for an unlimited account. */
    @Serializable(with = FlexibleString::class) @SerialName("exp_date") val expDate: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("is_trial") val isTrial: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("active_cons") val activeCons: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("created_at") val createdAt: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("max_connections") val maxConnections: String? = null,
)

@Serializable
data class XtreamServerInfo(
    @Serializable(with = FlexibleString::class) val url: String? = null,
    @Serializable(with = FlexibleString::class) val port: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("https_port") val httpsPort: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("server_protocol") val serverProtocol: String? = null,
    @Serializable(with = FlexibleString::class) val timezone: String? = null,
    @Serializable(with = FlexibleLong::class) @SerialName("timestamp_now") val timestampNow: Long? = null,
)

@Serializable
data class XtreamCategory(
    @Serializable(with = FlexibleString::class) @SerialName("category_id") val categoryId: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("category_name") val categoryName: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("parent_id") val parentId: Int? = null,
)

@Serializable
data class XtreamLiveStream(
    @Serializable(with = FlexibleInt::class) val num: Int? = null,
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("stream_id") val streamId: Int? = null,
    @Serializable(with = FlexibleString::class) @SerialName("stream_icon") val streamIcon: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("epg_channel_id") val epgChannelId: String? = null,
    @Serializable(with = FlexibleString::class) val added: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("is_adult") val isAdult: Int? = null,
    @Serializable(with = FlexibleString::class) @SerialName("category_id") val categoryId: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("tv_archive") val tvArchive: Int? = null,
)

@Serializable
data class XtreamVodStream(
    @Serializable(with = FlexibleInt::class) val num: Int? = null,
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("stream_id") val streamId: Int? = null,
    @Serializable(with = FlexibleString::class) @SerialName("stream_icon") val streamIcon: String? = null,
    @Serializable(with = FlexibleString::class) val rating: String? = null,
    @Serializable(with = FlexibleString::class) val added: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("is_adult") val isAdult: Int? = null,
    @Serializable(with = FlexibleString::class) @SerialName("category_id") val categoryId: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("container_extension") val containerExtension: String? = null,
)

@Serializable
data class XtreamSeries(
    @Serializable(with = FlexibleInt::class) val num: Int? = null,
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("series_id") val seriesId: Int? = null,
    @Serializable(with = FlexibleString::class) val cover: String? = null,
    @Serializable(with = FlexibleString::class) val plot: String? = null,
    @Serializable(with = FlexibleString::class) val cast: String? = null,
    @Serializable(with = FlexibleString::class) val director: String? = null,
    @Serializable(with = FlexibleString::class) val genre: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("releaseDate") val releaseDate: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("last_modified") val lastModified: String? = null,
    @Serializable(with = FlexibleString::class) val rating: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("category_id") val categoryId: String? = null,
    @Serializable(with = FlexibleStringList::class) @SerialName("backdrop_path") val backdropPath: List<String>? = null,
    @Serializable(with = FlexibleString::class) @SerialName("youtube_trailer") val youtubeTrailer: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("episode_run_time") val episodeRunTime: String? = null,
)

/** The `info` block of a VOD info answer. */
@Serializable
data class XtreamVODInfo(
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("o_name") val oName: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("movie_image") val movieImage: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("cover_big") val coverBig: String? = null,
    @Serializable(with = FlexibleStringList::class) @SerialName("backdrop_path") val backdropPath: List<String>? = null,
    @Serializable(with = FlexibleString::class) @SerialName("plot") val plot: String? = null,
    @Serializable(with = FlexibleString::class) val description: String? = null,
    @Serializable(with = FlexibleString::class) val genre: String? = null,
    @Serializable(with = FlexibleString::class) val director: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("cast") val cast: String? = null,
    @Serializable(with = FlexibleString::class) val actors: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("releasedate") val releaseDate: String? = null,
    /** Running time as text, e.g. "01:52:00". */
    @Serializable(with = FlexibleString::class) val duration: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("duration_secs") val durationSecs: Int? = null,
    @Serializable(with = FlexibleString::class) val rating: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("youtube_trailer") val youtubeTrailer: String? = null,
    @Serializable(with = FlexibleString::class) val country: String? = null,
)

/** Answer to get_series_info; [episodes] is keyed by season number. */
@Serializable
data class XtreamSeriesInfoResponse(
    val seasons: List<XtreamSeason> = emptyList(),
    val info: XtreamSeriesInfo? = null,
    val episodes: Map<String, List<XtreamEpisode>> = emptyMap(),
)

@Serializable
data class XtreamSeason(
    @Serializable(with = FlexibleInt::class) @SerialName("season_number") val seasonNumber: Int? = null,
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("episode_count") val episodeCount: Int? = null,
    @Serializable(with = FlexibleString::class) val cover: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("air_date") val airDate: String? = null,
    @Serializable(with = FlexibleString::class) val overview: String? = null,
)

@Serializable
data class XtreamSeriesInfo(
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleString::class) val cover: String? = null,
    @Serializable(with = FlexibleString::class) val plot: String? = null,
    @Serializable(with = FlexibleString::class) val cast: String? = null,
    @Serializable(with = FlexibleString::class) val director: String? = null,
    @Serializable(with = FlexibleString::class) val genre: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("releaseDate") val releaseDate: String? = null,
    @Serializable(with = FlexibleString::class) val rating: String? = null,
    @Serializable(with = FlexibleStringList::class) @SerialName("backdrop_path") val backdropPath: List<String>? = null,
    @Serializable(with = FlexibleString::class) @SerialName("youtube_trailer") val youtubeTrailer: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("episode_run_time") val episodeRunTime: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("category_id") val categoryId: String? = null,
)

@Serializable
data class XtreamEpisode(
    @Serializable(with = FlexibleString::class) val id: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("episode_num") val episodeNum: Int? = null,
    @Serializable(with = FlexibleString::class) val title: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("container_extension") val containerExtension: String? = null,
    @Serializable(with = FlexibleInt::class) val season: Int? = null,
    @Serializable(with = FlexibleString::class) val added: String? = null,
    val info: XtreamEpisodeInfo? = null,
)

@Serializable
data class XtreamEpisodeInfo(
    @Serializable(with = FlexibleString::class) @SerialName("movie_image") val movieImage: String? = null,
    @Serializable(with = FlexibleString::class) val plot: String? = null,
    @Serializable(with = FlexibleInt::class) @SerialName("duration_secs") val durationSecs: Int? = null,
    @Serializable(with = FlexibleString::class) val duration: String? = null,
    @Serializable(with = FlexibleString::class) val rating: String? = null,
    @Serializable(with = FlexibleString::class) @SerialName("releasedate") val releaseDate: String? = null,
)

/** One short-EPG programme; title and description already decoded from base64. */
data class XtreamEpgListing(
    val title: String,
    val description: String,
    val startEpochSec: Long,
    val stopEpochSec: Long,
)
