package com.solletra.mobile.ui.player

/**
 * Bound reference to vm.zap, so callers supply the zap argument themselves.
 */
internal fun PlayerScreenLambda5(
    vm: PlayerViewModel,
) = vm::zap
