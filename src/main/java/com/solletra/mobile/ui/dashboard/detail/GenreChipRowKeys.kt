/*
 * Maps an index to the key derived from the string there.
 */
package com.solletra.mobile.ui.dashboard.detail

internal class GenreChipRowKeys(
    private val key: (String) -> Any,
    private val items: List<String>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
