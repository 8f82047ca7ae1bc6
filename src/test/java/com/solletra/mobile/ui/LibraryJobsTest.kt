/*
 * Covers search, favourites, history, downloads and settings through the UI. Data is seeded
 * straight into the repositories, the database or the system DownloadManager before launch.
 * Several tests then read those stores again, so a flow must change stored state and not only the
 * screen.
 */
package com.solletra.mobile.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.solletra.mobile.R
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.player.MPVLib
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 11-15: search, favourites, watch history, downloads and the playlist settings. */
@RunWith(RobolectricTestRunner::class)
class LibraryJobsTest : AppTest() {
    @Test
    fun dashboardSearchNeedsTwoCharactersAndOpensResults() {
        openXtreamDashboard()
        tap(str(R.string.screen_search))
        // With a single character, the screen shows the minimum-length hint instead of results.
        typeInField("n")
        waitForText(str(R.string.search_min_chars))
        typeInField("night")
        waitForText("Night Runner")
        waitForText("Late Night Lounge")
        // The live filter drops the movie Night Runner but keeps the live channel Late Night
        // Lounge.
        tap(str(R.string.search_type_live))
        compose.waitUntil(5_000) { !isShown("Night Runner") }
        waitForText("Late Night Lounge")
        tap(str(R.string.search_type_all))
        // Opening the movie result leads to a detail screen with a Watch button.
        tap("Night Runner")
        waitForText(str(R.string.detail_watch))
    }

    @Test
    fun m3uSearchPlaysTheChannelFound() {
        seedM3uFromServer()
        app.lastPlaylistStore.write("m1")
        launch()
        waitForText("World News 24")
        compose.onAllNodesWithContentDescription(str(R.string.screen_search))[0].performClick()
        typeInField("football")
        val handle = nextPlayerHandle()
        tap("UK: Football Live")
        createPlayerSurface()
        // UK: Football Live must play live stream 104.
        waitForPlayback(handle, "${server.baseUrl}/live/demo/demo123/104.ts")
    }

    @Test
    fun favouritesAndHistoryOpenTheirItems() {
        seed(xtream())
        runBlocking {
            // Series 302 is marked as a favourite. The test expects it to appear as The Glass
            // Office.
            app.favoriteRepository.setFavorite(302, "x1", "series", true)
            app.database.watchHistoryDao().upsert(WatchHistoryEntity("x1", "movie", "204", "Quiet Harbour", null, 30.0, 600.0, 1))
        }
        app.lastPlaylistStore.write("x1")
        launch()
        waitForText("World News 24")
        tap(str(R.string.screen_series))
        waitForText("Harbor Lights")
        // The first favourites button on the Series tab opens the favourites list.
        compose.onAllNodesWithContentDescription(str(R.string.screen_favorites))[0].performClick()
        tap("The Glass Office")
        waitForText("Season 1")
        back()
        waitForText(str(R.string.screen_favorites))
        // The second back leaves favourites for the dashboard, where Settings is reachable.
        back()
        tap(str(R.string.screen_settings))
        tap(str(R.string.settings_library_history))
        tap("Quiet Harbour")
        waitForText(str(R.string.detail_watch))
    }

    @Test
    fun downloadsListThePlaylistsDownloadsAndCancelThem() {
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The description carries the playlist id x1, and the test expects the download to appear
        // in that playlist's list.
        val id = manager.enqueue(
            DownloadManager.Request(Uri.parse("${server.baseUrl}/movie/demo/demo123/201.mp4"))
                .setTitle("The Last Horizon").setDescription("x1"),
        )
        openXtreamDashboard()
        tap(str(R.string.screen_settings))
        tap(str(R.string.settings_library_downloads))
        waitForText("The Last Horizon")
        compose.onAllNodesWithContentDescription(str(R.string.download_cancel))[0].performClick()
        waitForText(str(R.string.empty_no_downloads))
        // Cancelling must also remove the entry from DownloadManager, not only from the screen.
        manager.query(DownloadManager.Query().setFilterById(id)).use { assertEquals(0, it.count) }
    }

    @Test
    fun settingsShowTheAccountResyncWithTheAdultFilterAndLogOut() {
        openXtreamDashboard()
        tap(str(R.string.screen_settings))
        waitForText("Active", substring = true)
        waitForText("demo")
        // The password stays hidden until the show button is pressed.
        assertTrue(compose.onAllNodesWithText("demo123").fetchSemanticsNodes().isEmpty())
        compose.onAllNodesWithContentDescription(str(R.string.common_show))[0].performClick()
        waitForText("demo123")
        tap(str(R.string.settings_legal_label))
        waitForText("SolleTra uses the following open-source software", substring = true)
        tap(str(R.string.common_ok))

        tap(str(R.string.settings_adult_filter))
        waitFor("the filtered resync") { runBlocking { app.contentStore.catalogStats("x1") }.liveCount == 6 }
        // The filter choice must also be saved on the stored playlist.
        waitFor("the saved filter") { runBlocking { app.playlistRepository.find("x1") }!!.filterAdultContent }

        tap(str(R.string.settings_logout))
        waitForText(str(R.string.settings_logout_title))
        // The last node with the logout text is the dialog's confirm button, since the settings
        // row carries the same text.
        compose.onAllNodesWithText(str(R.string.settings_logout)).onLast().performClick()
        waitForText(str(R.string.empty_no_playlists))
        // Logging out deletes the playlist from the repository.
        assertNull(runBlocking { app.playlistRepository.find("x1") })
    }
}
