/*
 * Hosts the downloads screen for one playlist: it takes playlistId from the route and pops the
 * back stack when the screen asks to go back.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solletra.mobile.ui.downloads.DownloadsScreen

class DownloadsComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Without a playlistId, this entry draws nothing.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        DownloadsScreen(
            playlistId = playlistId,
            onBack = { navController.popBackStack() },
        )
    }
}
