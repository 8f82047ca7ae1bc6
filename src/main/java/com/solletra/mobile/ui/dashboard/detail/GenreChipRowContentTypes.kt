/*
 * Turns an index into the content type of the string at that position.
 */
package com.solletra.mobile.ui.dashboard.detail

internal class GenreChipRowContentTypes(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
