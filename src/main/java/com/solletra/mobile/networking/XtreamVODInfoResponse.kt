package com.solletra.mobile.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * VOD info response with two top-level objects: an `info` block and a
 * `movie_data` block. Both are optional.
 */
@Serializable
internal data class XtreamVODInfoResponse(
    val info: XtreamVODInfo? = null,
    @SerialName("movie_data") val movieData: XtreamVODMovieData? = null,
)
