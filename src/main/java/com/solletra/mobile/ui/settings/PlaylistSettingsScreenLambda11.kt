package com.solletra.mobile.ui.settings

/**
 * Singleton with no state; each call just runs lambda11.
 */
internal object PlaylistSettingsScreenLambda11 : Function0<Any?> {
    override fun invoke() = lambda11()
}
