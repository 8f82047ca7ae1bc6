/*
 * Content-type function that returns null for any input value.
 */
package com.solletra.mobile.ui.dashboard.detail

internal object GenreChipRowNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
