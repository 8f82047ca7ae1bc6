package com.solletra.mobile.ui.playlist

/**
 * A null key makes the list fall back to an index-based default.
 */
class NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
