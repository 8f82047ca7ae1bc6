package com.solletra.mobile.ui.playlist

/**
 * Passes each received string, unchanged, to a handler on
 * `ComposableSingletons$PlaylistScreenKt$2`.
 */
class PlaylistLambda10Synthetic2 : Function1<String, Unit> {
    override fun invoke(value: String) {
        `ComposableSingletons$PlaylistScreenKt$2`.`invoke$lambda$5$lambda$4`(value)
    }
}
