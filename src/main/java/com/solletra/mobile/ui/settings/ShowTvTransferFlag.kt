package com.solletra.mobile.ui.settings

/**
 * Singleton with no state; each call just runs showTvTransferFlag.
 */
internal object ShowTvTransferFlag : Function0<Any?> {
    override fun invoke() = showTvTransferFlag()
}
