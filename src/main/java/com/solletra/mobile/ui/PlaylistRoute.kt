/*
 * Shows the dashboard for one playlist, chosen by the playlist's kind, and turns each dashboard
 * callback into a navigation call carrying the same playlist id. The id comes from the back-stack
 * arguments, and the kind is looked up from the repository after the first composition. Until that
 * lookup finishes, the route renders the non-M3U dashboard. Both dashboards share one back
 * handler, which clears the stored last playlist and then pops the back stack.
 */
package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solletra.mobile.data.LastPlaylistStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.ui.dashboard.M3uDashboardScreen
import com.solletra.mobile.ui.dashboard.PlaylistDashboardScreen

internal class PlaylistRoute(
    private val playlistRepository: PlaylistRepository,
    private val lastPlaylistStore: LastPlaylistStore,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // If the back-stack entry has no playlistId argument, the composable returns early and
        // draws nothing.
        val playlistId = backStackEntry.arguments?.getString("playlistId") ?: return
        // The state is keyed on playlistId, so a different id starts again from null instead of
        // keeping the previous playlist's kind.
        var kind by remember(playlistId) { mutableStateOf<PlaylistKind?>(null) }

        // The effect restarts whenever playlistId changes. If find returns null, kind stays null
        // and the non-M3U dashboard remains on screen.
        LaunchedEffect(playlistId) {
            kind = playlistRepository.find(playlistId)?.kind
        }

        // The store is cleared before popping, so leaving either dashboard also drops the
        // remembered playlist.
        val onBack: () -> Unit = {
            lastPlaylistStore.clear()
            navController.popBackStack()
        }

        // A null kind falls into the else branch along with every non-M3U kind. For example, an
        // M3U playlist first composes PlaylistDashboardScreen, then switches to M3uDashboardScreen
        // once the lookup sets kind.
        when (kind) {
            PlaylistKind.M3U -> {
                M3uDashboardScreen(
                    playlistId = playlistId,
                    onBack = onBack,
                    onOpenChannel = { channelId, _, _ ->
                        navController.navigate(Routes.playerM3u(playlistId, channelId))
                    },
                    onOpenSearch = { navController.navigate(Routes.search(playlistId)) },
                )
            }
            else -> {
                PlaylistDashboardScreen(
                    playlistId = playlistId,
                    onBack = onBack,
                    onOpenMovie = { streamId ->
                        navController.navigate(Routes.movie(playlistId, streamId))
                    },
                    onOpenSeries = { seriesId ->
                        navController.navigate(Routes.series(playlistId, seriesId))
                    },
                    onOpenLiveCategory = { categoryId ->
                        navController.navigate(Routes.liveCategory(playlistId, categoryId))
                    },
                    onOpenVodCategory = { categoryId ->
                        navController.navigate(Routes.vodCategory(playlistId, categoryId))
                    },
                    onOpenSeriesCategory = { categoryId ->
                        navController.navigate(Routes.seriesCategory(playlistId, categoryId))
                    },
                    onOpenFavorites = { type ->
                        navController.navigate(Routes.favorites(playlistId, type))
                    },
                    onPlayChannel = { streamId ->
                        navController.navigate(Routes.playerLive(playlistId, streamId))
                    },
                    appVersionLabel = "1.0.1",
                    onOpenDownloads = { navController.navigate(Routes.downloads(playlistId)) },
                    onOpenHistory = { navController.navigate(Routes.history(playlistId)) },
                    onOpenSearch = { navController.navigate(Routes.search(playlistId)) },
                    onPlaySeriesEpisode = { episodeId ->
                        navController.navigate(Routes.playerSeries(playlistId, episodeId))
                    }
                )
            }
        }
    }
}
