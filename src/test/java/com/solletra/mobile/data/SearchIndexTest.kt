/*
 * Checks SearchIndex over plain strings, using the identity function as the text of each item.
 * Every query word must start some word of the name, in any order. Accents and case are ignored,
 * an optional predicate narrows the hits, and ranked mode reorders them.
 */
package com.solletra.mobile.data

import org.junit.Assert.assertEquals
import org.junit.Test

class SearchIndexTest {
    private val names = listOf("BBC World News", "News 24", "Café Olé", "World Cup Live", "Worldwide News Network")
    private val index = SearchIndex(names) { it }

    @Test
    fun everyQueryWordMustStartAWordOfTheName() {
        // "wor" matches World and Worldwide; News 24 has no word starting with "wor".
        assertEquals(listOf("BBC World News", "Worldwide News Network"), index.search("news wor"))
        // Text in the middle of a word never matches.
        assertEquals(emptyList<String>(), index.search("orld"))
        // Accents and case are folded on both sides.
        assertEquals(listOf("Café Olé"), index.search("CAFE ole"))
        assertEquals(listOf("News 24"), index.search("news") { it.startsWith("News") })
    }

    @Test
    fun rankedPutsExactThenPrefixThenWholeWordMatchesFirst() {
        val items = listOf("Sports News", "News Extra", "Newsroom", "News")
        val ranked = SearchIndex(items) { it }.search("news", ranked = true)
        // Exact "News" comes first, then "News Extra" and "Newsroom", then "Sports News" last.
        assertEquals(listOf("News", "News Extra", "Newsroom", "Sports News"), ranked)
        // Unranked keeps catalogue order.
        assertEquals(items, SearchIndex(items) { it }.search("news"))
    }
}
