package com.solletra.mobile.ui.playlist

/**
 * A null key makes the list fall back to an index-based default.
 */
class NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
