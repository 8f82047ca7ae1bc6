package com.solletra.mobile.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The `movie_data` block of a [XtreamVODInfoResponse]. Every field is
 * optional and parsed leniently through [FlexibleInt] / [FlexibleString].
 */
@Serializable
internal data class XtreamVODMovieData(
    @Serializable(with = FlexibleInt::class)
    @SerialName("stream_id")
    val streamId: Int? = null,
    @Serializable(with = FlexibleString::class) val name: String? = null,
    @Serializable(with = FlexibleString::class) val added: String? = null,
    @Serializable(with = FlexibleString::class)
    @SerialName("category_id")
    val categoryId: String? = null,
    @Serializable(with = FlexibleString::class)
    @SerialName("container_extension")
    val containerExtension: String? = null,
    @Serializable(with = FlexibleString::class)
    @SerialName("custom_sid")
    val customSid: String? = null,
    @Serializable(with = FlexibleString::class)
    @SerialName("direct_source")
    val directSource: String? = null,
)
