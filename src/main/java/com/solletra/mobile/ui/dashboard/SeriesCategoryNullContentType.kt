/*
 * Content-type function that returns null for every item, whatever its type.
 */
package com.solletra.mobile.ui.dashboard

object SeriesCategoryNullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
