package com.solletra.mobile.ui.search

// Default content type for lazy list items: none.
object SeriesResultNoContentType : (Any?) -> Any? {
    /**
     * Ignores the item, so every row shares the same null content type.
     */
    override fun invoke(ignored: Any?): Any? = null
}
