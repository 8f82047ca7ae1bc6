package com.solletra.mobile.networking

/** Parses extended M3U text (`#EXTINF` attributes, `#EXTVLCOPT` user agent, `#EXTGRP`). */
object M3UParser {

    // key="value", key='value' or key=value (up to whitespace).
    private val attributePattern = Regex("""([\w-]+)=(?:"([^"]*)"|'([^']*)'|(\S*))""")

    fun parse(text: String): List<ParsedM3UChannel> {
        val channels = mutableListOf<ParsedM3UChannel>()
        var attributes: Map<String, String> = emptyMap()
        var title: String? = null // display name of the pending #EXTINF
        var vlcUserAgent: String? = null
        var extGroup: String? = null
        for (rawLine in text.removePrefix("\uFEFF").lineSequence()) {
            val line = rawLine.trim()
            when {
                line.isEmpty() -> Unit
                line.startsWith("#EXTINF:", ignoreCase = true) -> {
                    val info = line.substring("#EXTINF:".length)
                    val comma = firstUnquotedComma(info)
                    attributes = attributes(if (comma < 0) info else info.substring(0, comma))
                    title = if (comma < 0) "" else info.substring(comma + 1).trim()
                }
                line.startsWith("#EXTVLCOPT:", ignoreCase = true) -> {
                    val option = line.substring("#EXTVLCOPT:".length).trim()
                    if (option.startsWith("http-user-agent=", ignoreCase = true)) {
                        vlcUserAgent = option.substringAfter('=').trim().ifEmpty { null }
                    }
                }
                line.startsWith("#EXTGRP:", ignoreCase = true) ->
                    extGroup = line.substring("#EXTGRP:".length).trim().ifEmpty { null }
                line.startsWith("#") -> Unit
                else -> {
                    val tvgName = attributes["tvg-name"]
                    channels += ParsedM3UChannel(
                        name = title?.ifEmpty { null } ?: tvgName ?: line,
                        url = line,
                        tvgId = attributes["tvg-id"],
                        tvgName = tvgName,
                        tvgLogo = attributes["tvg-logo"],
                        tvgCountry = attributes["tvg-country"],
                        groupTitle = attributes["group-title"] ?: extGroup,
                        userAgent = attributes["user-agent"] ?: vlcUserAgent,
                    )
                    // Everything seen since the previous URL belonged to this entry.
                    attributes = emptyMap()
                    title = null
                    vlcUserAgent = null
                    extGroup = null
                }
            }
        }
        return channels
    }

    /** Index of the first comma not inside a quoted attribute value, or -1. */
    private fun firstUnquotedComma(info: String): Int {
        var i = 0
        while (i < info.length) {
            val c = info[i]
            if (c == ',') return i
            // A quote opens a value only right after '=', so apostrophes elsewhere don't count.
            if (c == '=' && i + 1 < info.length && (info[i + 1] == '"' || info[i + 1] == '\'')) {
                val close = info.indexOf(info[i + 1], i + 2)
                if (close < 0) return -1
                i = close
            }
            i++
        }
        return -1
    }

    /** Attribute keys in lower case; blank values are left out. */
    private fun attributes(head: String): Map<String, String> =
        attributePattern.findAll(head).mapNotNull { match ->
            val (key, doubleQuoted, singleQuoted, bare) = match.destructured
            val value = (doubleQuoted + singleQuoted + bare).trim()
            if (value.isEmpty()) null else key.lowercase() to value
        }.toMap()
}
