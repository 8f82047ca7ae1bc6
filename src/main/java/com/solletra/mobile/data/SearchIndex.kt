package com.solletra.mobile.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Word-split pattern: runs of anything other than letters and decimal digits. */
val WORD_BREAK = Regex("[^\\p{L}\\p{Nd}]+")

/**
 * Prebuilds a [SearchIndex] for [items] off the main thread, so the index is built once rather than
 * per keystroke. Re-computed only when [items] changes, so a search always matches the list it filters.
 */
@Composable
fun <T> rememberSearchIndex(items: List<T>, name: (T) -> String): State<SearchIndex<T>?> = produceState<SearchIndex<T>?>(null, items) {
    // Changing items cancels an unfinished build and starts a new one, so each published index
    // covers one list.
    value = withContext(Dispatchers.Default) { SearchIndex(items, name) }
}

/**
 * The filtered [items] for the current [query], applied asynchronously against a prebuilt [index].
 * The index is only used while it still matches the live [items] list (identity check); otherwise the
 * previous result is kept. The effect re-keys on [items], [index] and [query], so the filtered set
 * settles once a matching index is available.
 *
 * - A blank query returns [items] unchanged.
 * - [ranked] re-orders the matches by relevance; otherwise the catalogue order is kept (a plain filter).
 */
@Composable
fun <T> rememberFiltered(
    items: List<T>,
    index: SearchIndex<T>?,
    query: String,
    ranked: Boolean = false,
): State<List<T>> = produceState(initialValue = items, items, index, query) {
    // Trimming makes a whitespace-only query count as blank and keeps edge spaces out of the
    // search terms.
    val q = query.trim()
    value = when {
        // Returns the live list itself, with no search, so clearing the query shows the full
        // catalogue right away.
        q.isEmpty() -> items
        // Missing index, or one built over a different list: don't apply it to the current `items` --
        // keep the previous result; the effect re-runs once the index is rebuilt.
        index == null || index.items !== items -> value
        else -> withContext(Dispatchers.Default) { index.search(q, ranked) }
    }
}

/**
 * Name index over [items]: each name is folded (lowercase, accents dropped) and split into words on
 * [WORD_BREAK] once, when the index is built. A query matches an item when every query word starts
 * one of the item's words, so "bbc new" finds "BBC World News".
 */
class SearchIndex<T>(val items: List<T>, name: (T) -> String) {
    private val words: List<List<String>> = items.map { words(name(it)) }

    /**
     * The matching items that pass [filter], in catalogue order; [ranked] orders them best first
     * instead (exact name, then names starting with the query, then whole-word matches, then the
     * rest), keeping catalogue order within a rank. A query without words matches everything.
     */
    fun search(query: String, ranked: Boolean = false, filter: (T) -> Boolean = { true }): List<T> {
        val terms = words(query)
        val hits = items.indices.filter { i ->
            terms.all { term -> words[i].any { it.startsWith(term) } } && filter(items[i])
        }
        val ordered = if (ranked) hits.sortedBy { rank(words[it], terms) } else hits
        return ordered.map(items::get)
    }

    private fun rank(name: List<String>, terms: List<String>): Int = when {
        name == terms -> 0
        name.size >= terms.size && terms.indices.all { i ->
            if (i < terms.lastIndex) name[i] == terms[i] else name[i].startsWith(terms[i])
        } -> 1
        terms.all { it in name } -> 2
        else -> 3
    }

    private fun words(text: String): List<String> =
        Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(MARKS, "")
            .lowercase(Locale.ROOT)
            .split(WORD_BREAK)
            .filter { it.isNotEmpty() }

    private companion object {
        val MARKS = Regex("\\p{M}+")
    }
}
