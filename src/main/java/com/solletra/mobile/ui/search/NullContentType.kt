package com.solletra.mobile.ui.search

/**
 * Returns null for every hit, so all rows share one content type.
 */
private class NullContentType : (SearchHit) -> Nothing? {
    override fun invoke(p1: SearchHit): Nothing? = null
}
