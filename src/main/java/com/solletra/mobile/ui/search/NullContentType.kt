/*
 * Reports no content type for any hit, returning null whatever the input.
 */
package com.solletra.mobile.ui.search

private class NullContentType : (SearchHit) -> Nothing? {
    override fun invoke(hit: SearchHit): Nothing? = null
}
