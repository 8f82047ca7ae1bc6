/*
 * Wraps passwordRevealedFlag() as a no-argument function object.
 */
package com.solletra.mobile.ui.settings

internal object PasswordRevealedFlag : Function0<Any?> {
    override fun invoke() = passwordRevealedFlag()
}
