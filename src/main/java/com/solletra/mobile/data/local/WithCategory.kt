package com.solletra.mobile.data.local

import androidx.room.Embedded

/** A live channel with the name of its category (null when the category is unknown). */
data class LiveStreamWithCategory(
    @Embedded val stream: LiveStreamEntity,
    val categoryName: String?,
) {
    val id: String get() = stream.id
}

/** A movie with the name of its category. */
data class VodStreamWithCategory(
    @Embedded val stream: VodStreamEntity,
    val categoryName: String?,
) {
    val id: String get() = stream.id
}

/** A series with the name of its category. */
data class SeriesWithCategory(
    @Embedded val series: SeriesEntity,
    val categoryName: String?,
) {
    val id: String get() = series.id
}
