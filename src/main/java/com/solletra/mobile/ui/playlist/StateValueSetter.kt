/*
 * Turns a string MutableState into a (String) -> Unit callback that overwrites its value.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.runtime.MutableState

internal class StateValueSetter(private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
