/*
 * Adapts a per-hit content-type function into an index-based lookup over items.
 */
package com.solletra.mobile.ui.search

private class ContentTypeAt(
    private val contentType: (SearchHit) -> Any?,
    private val items: List<SearchHit>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
