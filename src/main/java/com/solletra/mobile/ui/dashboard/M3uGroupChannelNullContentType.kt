package com.solletra.mobile.ui.dashboard

// Default selector that returns null for any item
internal object M3uGroupChannelNullContentType : Function1<Any?, Nothing?> {
    /**
     * The argument is ignored, so every item maps to the same null key.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
