/*
 * Builds a callback that consumes the view model's pending autoplay offer.
 */
package com.solletra.mobile.ui.player

internal fun AutoplayCancelAction(
    vm: PlayerViewModel,
) = {
                vm.consumeAutoplayOffer()
            }
