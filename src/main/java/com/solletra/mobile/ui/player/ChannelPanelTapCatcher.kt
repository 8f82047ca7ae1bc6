/*
 * Function object taking no arguments whose invocation changes nothing.
 */
package com.solletra.mobile.ui.player

class ChannelPanelTapCatcher(): () -> Unit {
    // No-op callback.
    override fun invoke() {
    }
}
