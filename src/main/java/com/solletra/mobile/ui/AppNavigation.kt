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
    val hasAttemptedAutoLoad = rememberSaveable { InitialAutoLoadFlag()() as MutableState<Boolean> }
    LaunchedEffect(playlists.value) {
        AutoLoadPlaylist(app.lastPlaylistStore, navController, playlists, hasAttemptedAutoLoad).run()
    }

    NavHost(
        navController = navController,
        startDestination = Routes.PLAYLISTS,
        enterTransition = { DefaultEnterTransition()(this) as EnterTransition },
        exitTransition = { DefaultExitTransition()(this) as ExitTransition },
        popEnterTransition = { DefaultPopEnterTransition()(this) as EnterTransition },
        popExitTransition = { DefaultPopExitTransition()(this) as ExitTransition },
    ) {
        composable(Routes.PLAYLISTS) { PlaylistDestination(navController, app.lastPlaylistStore)(this, it) }
        composable("${Routes.DASHBOARD}/{playlistId}", args("playlistId" to DashboardPlaylistIdArgument())) {
            with(PlaylistRoute(app.playlistRepository, app.lastPlaylistStore, navController)) { invoke(it) }
        }
        composable("${Routes.ADD_XTREAM}?playlistId={playlistId}", args("playlistId" to AddXtreamPlaylistIdArgument())) {
            AddXtreamPlaylistComposable(navController)(this, it)
        }
        composable("${Routes.ADD_M3U}?playlistId={playlistId}", args("playlistId" to AddM3uPlaylistIdArgument())) {
            AddM3UPlaylistComposable(navController)(this, it)
        }
        composable(
            "${Routes.LIVE_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to LiveCategoryPlaylistIdArgument(), "categoryId" to LiveCategoryIdArgument()),
        ) { LiveCategoryRouteContent(navController)(this, it) }
        composable(
            "${Routes.MOVIE}/{playlistId}/{streamId}",
            args("playlistId" to MoviePlaylistIdArgument(), "streamId" to MovieStreamIdArgument()),
        ) { MovieDetailComposable(navController)(this, it) }
        composable(
            "${Routes.SERIES}/{playlistId}/{seriesId}",
            args("playlistId" to SeriesPlaylistIdArgument(), "seriesId" to SeriesIdArgument()),
        ) { SeriesDetailRouteContent(navController)(this, it) }
        composable(
            "${Routes.PLAYER_M3U}/{playlistId}/{channelId}",
            args("playlistId" to PlayerM3uPlaylistIdArgument(), "channelId" to PlayerM3uChannelIdArgument()),
        ) { PlayerChannelDestination(navController)(this, it) }
        composable(
            "${Routes.PLAYER_LIVE}/{playlistId}/{streamId}",
            args("playlistId" to PlayerLivePlaylistIdArgument(), "streamId" to PlayerLiveStreamIdArgument()),
        ) { PlayerRouteContent(navController, PlayerViewModel.Kind.LIVE)(this, it) }
        composable(
            "${Routes.PLAYER_MOVIE}/{playlistId}/{streamId}",
            args("playlistId" to PlayerMoviePlaylistIdArgument(), "streamId" to PlayerMovieStreamIdArgument()),
        ) { PlayerRouteContent(navController, PlayerViewModel.Kind.MOVIE)(this, it) }
        composable(
            "${Routes.FAVORITES}/{playlistId}/{type}",
            args("playlistId" to FavoritesPlaylistIdArgument(), "type" to FavoritesTypeArgument()),
        ) { FavoritesEntry(navController)(this, it) }
        composable("${Routes.HISTORY}/{playlistId}", args("playlistId" to HistoryPlaylistIdArgument())) {
            WatchHistoryEntry(navController)(this, it)
        }
        composable("${Routes.DOWNLOADS}/{playlistId}", args("playlistId" to DownloadsPlaylistIdArgument())) {
            DownloadsComposable(navController)(this, it)
        }
        composable("${Routes.SEARCH}/{playlistId}", args("playlistId" to SearchPlaylistIdArgument())) {
            SearchEntry(navController)(this, it)
        }
        composable(
            "${Routes.VOD_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to VodCategoryPlaylistIdArgument(), "categoryId" to VodCategoryIdArgument()),
        ) { MovieCategoryRouteContent(navController)(this, it) }
        composable(
            "${Routes.SERIES_CATEGORY}/{playlistId}/{categoryId}",
            args("playlistId" to SeriesCategoryPlaylistIdArgument(), "categoryId" to SeriesCategoryIdArgument()),
        ) { with(SeriesCategoryRoute(navController)) { invoke(it) } }
        composable(
            "${Routes.PLAYER_SERIES}/{playlistId}/{episodeId}",
            args("playlistId" to PlayerSeriesPlaylistIdArgument(), "episodeId" to PlayerSeriesEpisodeIdArgument()),
            enterTransition = { PlayerSeriesEnterTransition()(this) as EnterTransition },
            exitTransition = { PlayerSeriesExitTransition()(this) as ExitTransition },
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

internal fun textArgumentDashboardPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun optionalTextArgumentAddXtreamPlaylistId(builder: NavArgumentBuilder) = builder.optionalText()
internal fun optionalTextArgumentAddM3uPlaylistId(builder: NavArgumentBuilder) = builder.optionalText()
internal fun textArgumentLiveCategoryPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentLiveCategoryId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentMoviePlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun numberArgumentMovieStreamId(builder: NavArgumentBuilder) = builder.number()
internal fun textArgumentSeriesPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun numberArgumentSeriesId(builder: NavArgumentBuilder) = builder.number()
internal fun textArgumentPlayerM3uPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentPlayerM3uChannelId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentPlayerLivePlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun numberArgumentPlayerLiveStreamId(builder: NavArgumentBuilder) = builder.number()
internal fun textArgumentPlayerMoviePlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun numberArgumentPlayerMovieStreamId(builder: NavArgumentBuilder) = builder.number()
internal fun textArgumentFavoritesPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentFavoritesType(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentHistoryPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentDownloadsPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentSearchPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentVodCategoryPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentVodCategoryId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentSeriesCategoryPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentSeriesCategoryId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentPlayerSeriesPlaylistId(builder: NavArgumentBuilder) = builder.text()
internal fun textArgumentPlayerSeriesEpisodeId(builder: NavArgumentBuilder) = builder.text()

// The player of a series fades in and out, so moving to the next episode doesn't slide.
internal fun playerSeriesEnterTransition(scope: AnimatedContentTransitionScope<*>): Any? = fadeIn()
internal fun playerSeriesExitTransition(scope: AnimatedContentTransitionScope<*>): Any? = fadeOut()

// Screens slide in from the right over the one they cover, which shifts a quarter to the left.
internal fun defaultEnterTransition(scope: AnimatedContentTransitionScope<*>): Any? =
    slideInHorizontally { FullWidthOffset()(it) as Int } + fadeIn()
internal fun defaultExitTransition(scope: AnimatedContentTransitionScope<*>): Any? =
    slideOutHorizontally { -it / 4 } + fadeOut()
internal fun defaultPopEnterTransition(scope: AnimatedContentTransitionScope<*>): Any? =
    slideInHorizontally { -it / 4 } + fadeIn()
internal fun defaultPopExitTransition(scope: AnimatedContentTransitionScope<*>): Any? =
    slideOutHorizontally { FullWidthOffset()(it) as Int } + fadeOut()

/** The initial value of the "auto-load attempted" flag, kept across configuration changes. */
internal fun initialAutoLoadFlag(): Any? = mutableStateOf(false)

/** Options of the auto-load navigation: keep the playlists screen under the dashboard, once. */
internal fun autoLoadNavOptions(builder: NavOptionsBuilder): Any? {
    builder.popUpTo(Routes.PLAYLISTS) { AutoLoadPopUpToOptions()(this) }
    builder.launchSingleTop = true
    return Unit
}
