package com.solletra.mobile.ui.playlist

/**
 * A null content type puts every row of the list in one shared type.
 */
class NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
