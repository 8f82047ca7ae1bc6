/*
 * Key function that uses each string unchanged as its key.
 */
package com.solletra.mobile.ui.dashboard.detail

internal class GenreChipRowSelfKey : Function1<String, String> {
    override fun invoke(value: String): String = value
}
