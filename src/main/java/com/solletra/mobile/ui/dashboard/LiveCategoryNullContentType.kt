/*
 * Content-type selector that ignores its argument and always returns null.
 */
package com.solletra.mobile.ui.dashboard

object LiveCategoryNullContentType : Function1<Any?, Any?> {
	override fun invoke(item: Any?): Nothing? = null
}
