/*
 * Tests M3UParser.parse on inline playlist text and compares whole ParsedM3UChannel values. The
 * first test covers #EXTINF attributes in double quotes, single quotes and no quotes, commas
 * inside quoted values and in the title, and an empty group-title. The second covers a byte-order
 * mark, CRLF line endings, #EXTVLCOPT user agents, #EXTGRP groups and a URL line with no #EXTINF.
 */
package com.solletra.mobile.networking

import org.junit.Assert.assertEquals
import org.junit.Test

class M3UParserTest {

    @Test fun readsAttributesAndQuotedCommas() {
        val channels = M3UParser.parse(
            """
            #EXTM3U url-tvg="http://epg"
            #EXTINF:-1 tvg-id="news.tr" tvg-name="News, Live" tvg-logo='http://l/a.png' tvg-country=TR group-title="" user-agent="UA/1",Haber Kanalı, HD
            http://s/1.ts
            #EXTINF:-1 tvg-name="Kid's TV" group-title="Kids",
            http://s/2.ts
            """.trimIndent(),
        )
        // The empty group-title comes back as null rather than "". The quoted "News, Live" stays
        // in tvg-name, while "Haber Kanalı, HD" keeps its comma as the name.
        assertEquals(
            ParsedM3UChannel("Haber Kanalı, HD", "http://s/1.ts", "news.tr", "News, Live", "http://l/a.png", "TR", null, "UA/1"),
            channels[0],
        )
        // The second entry has nothing after its comma, so its name is the tvg-name.
        assertEquals(listOf("Kid's TV", "Kids"), listOf(channels[1].name, channels[1].groupTitle))
        assertEquals(2, channels.size)
    }

    @Test fun readsVlcOptionsGroupsBomCrlfAndBareUrls() {
        val text = "\uFEFF#EXTM3U\r\n" +
            "#EXTINF:-1,One\r\n#EXTVLCOPT:http-user-agent=Player/2 \r\n#EXTGRP:Sports\r\n  http://s/1  \r\n" +
            "#EXTINF:-1 group-title=\"Film\",Two\r\n#EXTGRP:Ignored\r\n#EXTVLCOPT:network-caching=1000\r\nhttp://s/2\r\n" +
            "http://s/3\r\n"
        // The BOM and CRLF endings are ignored, and the spaces around the first URL are trimmed.
        val channels = M3UParser.parse(text)
        // group-title wins over a later #EXTGRP, and a network-caching option sets no user agent.
        // A URL with no #EXTINF is named after itself.
        assertEquals(
            listOf(
                ParsedM3UChannel("One", "http://s/1", null, null, null, null, "Sports", "Player/2"),
                ParsedM3UChannel("Two", "http://s/2", null, null, null, null, "Film", null),
                ParsedM3UChannel("http://s/3", "http://s/3", null, null, null, null, null, null),
            ),
            channels,
        )
    }
}
