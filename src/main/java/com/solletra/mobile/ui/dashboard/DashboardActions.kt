package com.solletra.mobile.ui.dashboard

import com.solletra.mobile.data.HiddenCategoryStore
import com.solletra.mobile.data.local.CategoryEntity

/**
 * The callbacks and store of the dashboard on screen, for the stateless Dashboard...Action
 * classes and their top-level dashboard... functions; PlaylistDashboardScreen sets them after
 * every composition.
 */
internal object DashboardCallbacks {
    var openLiveCategory: (String) -> Unit = {}
    var openVodCategory: (String) -> Unit = {}
    var openSeriesCategory: (String) -> Unit = {}
    var playChannel: (Int) -> Unit = {}
    var openMovie: (Int) -> Unit = {}
    var openSeries: (Int) -> Unit = {}
    var playEpisode: (String) -> Unit = {}
    var openDownloads: () -> Unit = {}
    var openHistory: () -> Unit = {}
    var back: () -> Unit = {}
    var hiddenCategories: HiddenCategoryStore? = null
}

/** Hides a shown category of the picker, or shows a hidden one again. */
private fun toggleHidden(category: CategoryEntity) {
    val store = DashboardCallbacks.hiddenCategories ?: return
    val hidden = store.hidden(category.playlistId, category.type).value
    store.setHidden(
        category.playlistId,
        category.type,
        if (category.id in hidden) hidden - category.id else hidden + category.id,
    )
}

/** Picker of the live tab: a live category ticked or unticked. */
internal fun dashboardToggleLiveHidden(category: CategoryEntity) = toggleHidden(category)

/** Picker of the movies tab. */
internal fun dashboardToggleVodHidden(category: CategoryEntity) = toggleHidden(category)

/** Picker of the series tab. */
internal fun dashboardToggleSeriesHidden(category: CategoryEntity) = toggleHidden(category)

/** Plays a live channel. */
internal fun dashboardPlayChannel(streamId: Int) = DashboardCallbacks.playChannel(streamId)

/** Opens a movie. */
internal fun dashboardOpenMovie(streamId: Int) = DashboardCallbacks.openMovie(streamId)

/** Opens a series. */
internal fun dashboardOpenSeries(seriesId: Int) = DashboardCallbacks.openSeries(seriesId)

/** Resumes a movie of the continue-watching shelf. */
internal fun dashboardResumeMovie(streamId: Int) = DashboardCallbacks.openMovie(streamId)

/** Resumes a channel of the continue-watching shelf. */
internal fun dashboardResumeChannel(streamId: Int) = DashboardCallbacks.playChannel(streamId)

/** Plays a series episode. */
internal fun dashboardPlayEpisode(episodeId: String) = DashboardCallbacks.playEpisode(episodeId)

/** Opens a live category. */
internal fun dashboardOpenLiveCategory(categoryId: String) = DashboardCallbacks.openLiveCategory(categoryId)

/** Opens a movie category. */
internal fun dashboardOpenVodCategory(categoryId: String) = DashboardCallbacks.openVodCategory(categoryId)

/** Opens a series category. */
internal fun dashboardOpenSeriesCategory(categoryId: String) = DashboardCallbacks.openSeriesCategory(categoryId)

/** Settings page: the downloads screen. */
internal fun dashboardOpenDownloads() = DashboardCallbacks.openDownloads()

/** Settings page: the watch history screen. */
internal fun dashboardOpenHistory() = DashboardCallbacks.openHistory()

/** Settings page: log out, back to the playlists. */
internal fun dashboardBack() = DashboardCallbacks.back()

/** The pager's page count needs no work; DashboardPageCount yields the 5 itself. */
internal fun dashboardPageCountEffect() {}
