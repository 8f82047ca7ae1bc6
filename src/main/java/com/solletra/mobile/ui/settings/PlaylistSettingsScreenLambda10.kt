package com.solletra.mobile.ui.settings

/**
 * Singleton with no state; each call just runs lambda10.
 */
internal object PlaylistSettingsScreenLambda10 : Function0<Any?> {
    override fun invoke() = lambda10()
}
