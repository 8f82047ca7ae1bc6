package com.solletra.mobile.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.player.PlayerViewModel

/**
 * The app's navigation: starts at the playlists screen, reopens the last playlist once the
 * playlists have loaded (AutoLoadPlaylist), and binds each route of [Routes] to its destination.
 */
@Composable
fun AppNavigation(app: SolleTraApp) {
    val navController = rememberNavController()
    val playlists = remember { app.playlistRepository.observeAll() }.collectAsState(initial = null as List<Playlist>?)
    @Suppress("UNCHECKED_CAST")
    val hasAttemptedAutoLoad = rememberSaveable { AppNavigationLambda30()() as MutableState<Boolean> }
    LaunchedEffect(playlists.value) {
        AutoLoadPlaylist(app.lastPlaylistStore, navController, playlists, hasAttemptedAutoLoad).run()
    }

    NavHost(
        navController = navController,
        startDestination = Routes.PLAYLISTS,
        enterTransition = { AppNavigationLambda31()(this) as EnterTransition },
        exitTransition = { AppNavigationLambda32()(this) as ExitTransition },
        popEnterTransition = { AppNavigationLambda33()(this) as EnterTransition },
        popExitTransition = { AppNavigationLambda34()(this) as ExitTransition },
    ) {
        composable(Routes.PLAYLISTS) { PlaylistDestination(navController, app.lastPlaylistStore)(this, it) }
        composable("${Routes.DASHBOARD}/{playlistId}", args("playlistId" to AppNavigationLambda1())) {
            with(PlaylistRoute(app.playlistRepository, app.lastPlaylistStore, navController)) { invoke(it) }
        }
        composable("${Routes.ADD_XTREAM}?playlistId={playlistId}", args("playlistId" to AppNavigationLambda12())) {
            AddXtreamPlaylistComposable(navController)(this, it)
        }
        composable("${Routes.ADD_M3U}?playlistId={playlistId}", args("playlistId" to AppNavigationLambda21())) {
            AddM3UPlaylistComposable(navController)(this, it)
        }
        composable(
            "${Routes.LIVE_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to AppNavigationLambda22(), "categoryId" to AppNavigationLambda23()),
        ) { LiveCategoryRouteContent(navController)(this, it) }
        composable(
            "${Routes.MOVIE}/{playlistId}/{streamId}",
            args("playlistId" to AppNavigationLambda24(), "streamId" to AppNavigationLambda25()),
        ) { MovieDetailComposable(navController)(this, it) }
        composable(
            "${Routes.SERIES}/{playlistId}/{seriesId}",
            args("playlistId" to AppNavigationLambda26(), "seriesId" to AppNavigationLambda27()),
        ) { SeriesDetailRouteContent(navController)(this, it) }
        composable(
            "${Routes.PLAYER_M3U}/{playlistId}/{channelId}",
            args("playlistId" to AppNavigationLambda28(), "channelId" to AppNavigationLambda2()),
        ) { PlayerChannelDestination(navController)(this, it) }
        composable(
            "${Routes.PLAYER_LIVE}/{playlistId}/{streamId}",
            args("playlistId" to AppNavigationLambda3(), "streamId" to AppNavigationLambda4()),
        ) { PlayerRouteContent(navController, PlayerViewModel.Kind.LIVE)(this, it) }
        composable(
            "${Routes.PLAYER_MOVIE}/{playlistId}/{streamId}",
            args("playlistId" to AppNavigationLambda5(), "streamId" to AppNavigationLambda6()),
        ) { PlayerRouteContent(navController, PlayerViewModel.Kind.MOVIE)(this, it) }
        composable(
            "${Routes.FAVORITES}/{playlistId}/{type}",
            args("playlistId" to AppNavigationLambda7(), "type" to AppNavigationLambda8()),
        ) { FavoritesEntry(navController)(this, it) }
        composable("${Routes.HISTORY}/{playlistId}", args("playlistId" to AppNavigationLambda9())) {
            WatchHistoryEntry(navController)(this, it)
        }
        composable("${Routes.DOWNLOADS}/{playlistId}", args("playlistId" to AppNavigationLambda10())) {
            DownloadsComposable(navController)(this, it)
        }
        composable("${Routes.SEARCH}/{playlistId}", args("playlistId" to AppNavigationLambda11())) {
            SearchEntry(navController)(this, it)
        }
        composable(
            "${Routes.VOD_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to AppNavigationLambda13(), "categoryId" to AppNavigationLambda14()),
        ) { MovieCategoryRouteContent(navController)(this, it) }
        composable(
            "${Routes.SERIES_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to AppNavigationLambda15(), "categoryId" to AppNavigationLambda16()),
        ) { with(SeriesCategoryRoute(navController)) { invoke(it) } }
        composable(
            "${Routes.PLAYER_SERIES}/{playlistId}/{episodeId}",
            args("playlistId" to AppNavigationLambda17(), "episodeId" to AppNavigationLambda19()),
            enterTransition = { AppNavigationLambda18()(this) as EnterTransition },
            exitTransition = { AppNavigationLambda20()(this) as ExitTransition },
        ) { PlayerSeriesDestination(navController)(this, it) }
    }
}

private fun args(vararg builders: Pair<String, (NavArgumentBuilder) -> Any?>): List<NamedNavArgument> =
    builders.map { (name, build) -> navArgument(name) { build(this) } }

private fun NavArgumentBuilder.text(): Any? {
    type = NavType.StringType
    return Unit
}

private fun NavArgumentBuilder.number(): Any? {
    type = NavType.IntType
    return Unit
}

// The add forms' playlistId is optional: absent when adding, the playlist's id when editing.
private fun NavArgumentBuilder.optionalText(): Any? {
    type = NavType.StringType
    nullable = true
    defaultValue = null
    return Unit
}

internal fun appNavigationLambda45_44_14(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_15(b: NavArgumentBuilder) = b.optionalText()
internal fun appNavigationLambda45_44_16(b: NavArgumentBuilder) = b.optionalText()
internal fun appNavigationLambda45_44_17(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_18(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_19(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_20(b: NavArgumentBuilder) = b.number()
internal fun appNavigationLambda45_44_21(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_22(b: NavArgumentBuilder) = b.number()
internal fun appNavigationLambda45_44_23(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_24(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_25(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_26(b: NavArgumentBuilder) = b.number()
internal fun appNavigationLambda45_44_27(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_28(b: NavArgumentBuilder) = b.number()
internal fun appNavigationLambda45_44_29(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_30(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_31(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_32(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_33(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_34(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_35(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_36(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_37(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_38(b: NavArgumentBuilder) = b.text()
internal fun appNavigationLambda45_44_41(b: NavArgumentBuilder) = b.text()

// The player of a series fades in and out, so moving to the next episode doesn't slide.
internal fun appNavigationLambda45_44_40(scope: AnimatedContentTransitionScope<*>): Any? = fadeIn()
internal fun appNavigationLambda45_44_43(scope: AnimatedContentTransitionScope<*>): Any? = fadeOut()

// Screens slide in from the right over the one they cover, which shifts a quarter to the left.
internal fun appNavigationLambda7_6(scope: AnimatedContentTransitionScope<*>): Any? =
    slideInHorizontally { AppNavigationLambda29()(it) as Int } + fadeIn()
internal fun appNavigationLambda9_8(scope: AnimatedContentTransitionScope<*>): Any? =
    slideOutHorizontally { -it / 4 } + fadeOut()
internal fun appNavigationLambda11_10(scope: AnimatedContentTransitionScope<*>): Any? =
    slideInHorizontally { -it / 4 } + fadeIn()
internal fun appNavigationLambda13_12(scope: AnimatedContentTransitionScope<*>): Any? =
    slideOutHorizontally { AppNavigationLambda29()(it) as Int } + fadeOut()

/** The initial value of the "auto-load attempted" flag, kept across configuration changes. */
internal fun appNavigationLambda1_0(): Any? = mutableStateOf(false)

/** Options of the auto-load navigation: keep the playlists screen under the dashboard, once. */
internal fun appNavigation11InvokeSuspendLambda2(builder: NavOptionsBuilder): Any? {
    builder.popUpTo(Routes.PLAYLISTS) { AppNavigation11PopUpToLambda0()(this) }
    builder.launchSingleTop = true
    return Unit
}
