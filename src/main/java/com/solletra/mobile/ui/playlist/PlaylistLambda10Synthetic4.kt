package com.solletra.mobile.ui.playlist

/**
 * Same forwarding, to a third handler there.
 */
class PlaylistLambda10Synthetic4 : Function1<String, Unit> {
    override fun invoke(value: String) {
        `ComposableSingletons$PlaylistScreenKt$2`.`invoke$lambda$9$lambda$8`(value)
    }
}
