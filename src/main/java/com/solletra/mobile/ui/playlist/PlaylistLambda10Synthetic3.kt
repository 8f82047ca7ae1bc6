package com.solletra.mobile.ui.playlist

/**
 * Passes each received string unchanged to its own handler on that object.
 */
class PlaylistLambda10Synthetic3 : Function1<String, Unit> {
    override fun invoke(value: String) {
        `ComposableSingletons$PlaylistScreenKt$2`.`invoke$lambda$7$lambda$6`(value)
    }
}
