package com.solletra.mobile.ui.player

/**
 * Callback that tells the view model to consume the pending autoplay offer.
 */
internal fun PlayerScreenLambda8(
    vm: PlayerViewModel,
) = {
                vm.consumeAutoplayOffer()
            }
