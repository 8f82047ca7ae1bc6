package com.solletra.mobile.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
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
