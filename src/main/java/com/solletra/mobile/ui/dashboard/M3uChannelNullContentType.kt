/*
 * Returns null for every item, so all items share one content type.
 */
package com.solletra.mobile.ui.dashboard

internal object M3uChannelNullContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
