package com.solletra.mobile.networking

/** One entry of an M3U playlist; blank attributes are null. */
data class ParsedM3UChannel(
    val name: String,
    val url: String,
    val tvgId: String?,
    val tvgName: String?,
    val tvgLogo: String?,
    val tvgCountry: String?,
    val groupTitle: String?,
    val userAgent: String?,
)
