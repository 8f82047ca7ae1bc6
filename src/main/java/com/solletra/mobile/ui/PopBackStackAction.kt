/*
 * Adapts a navigation controller into a no-argument callback that pops the back stack.
 */
package com.solletra.mobile.ui

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val controller: NavHostController
) : () -> Unit {
    override fun invoke() {
        controller.popBackStack()
    }
}
