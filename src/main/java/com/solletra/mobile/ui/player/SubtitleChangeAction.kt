/*
 * Wraps onChangeFields in a no-argument callback that calls it on each invocation.
 */
package com.solletra.mobile.ui.player

internal fun SubtitleChangeAction(
    onChangeFields: () -> Unit,
) = { onChangeFields() }
