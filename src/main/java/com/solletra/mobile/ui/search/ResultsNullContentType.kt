/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.solletra.mobile.ui.search

internal class ResultsNullContentType() : (Any?) -> Nothing? {
    public override fun invoke(ignored: Any?): Nothing? = null
}
