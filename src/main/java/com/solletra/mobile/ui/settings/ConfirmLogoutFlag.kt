package com.solletra.mobile.ui.settings

/**
 * Singleton with no state; each call just runs confirmLogoutFlag.
 */
internal object ConfirmLogoutFlag : Function0<Any?> {
    override fun invoke() = confirmLogoutFlag()
}
