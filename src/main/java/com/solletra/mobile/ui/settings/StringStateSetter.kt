package com.solletra.mobile.ui.settings

import androidx.compose.runtime.MutableState

/**
 * `(String) -> Unit` adapter that writes each received value to a `MutableState<String?>`.
 * Used as the progress-message callback while a playlist resync runs.
 */
internal class StringStateSetter(
    private val state: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Each call replaces the previous message, so only the latest is kept.
        state.value = value
    }
}
