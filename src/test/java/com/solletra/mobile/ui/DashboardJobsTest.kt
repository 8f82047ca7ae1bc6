/*
 * Launches MainActivity through AppTest, against the local Xtream server or an imported M3U list.
 * Each test drives the app by tapping visible text and content descriptions, then checks the
 * database, the app's stores or the player's handle properties. Every playback check follows one
 * order: read the next player handle before the tap, create the player's surface, then wait for
 * the expected stream URL on that handle. The error cases point a playlist at a port that was free
 * when picked, and one test later starts a server on that port so the retry succeeds.
 */
package com.solletra.mobile.ui

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.solletra.mobile.R
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.player.MPVLib
import com.solletra.mobile.stubs.XtreamStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 5-7: the Xtream and M3U dashboards and a category screen, reached from the start. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest : AppTest() {
    @Test
    fun xtreamDashboardShowsShelvesAndContinueWatchingAndPlaysAChannel() {
        runBlocking {
            seed(xtream())
            // A movie history row at 60 of 600 seconds is what the Continue watching shelf is
            // expected to show as Iron Tide.
            app.database.watchHistoryDao().upsert(WatchHistoryEntity("x1", "movie", "202", "Iron Tide", null, 60.0, 600.0, 5))
        }
        app.lastPlaylistStore.write("x1")
        launch()
        waitForText(str(R.string.shelf_continue_watching))
        waitForText("Iron Tide")
        // News, Sports and Kids hold two channels each.
        assertEquals(3, compose.onAllNodesWithText("  2").fetchSemanticsNodes().size)

        // Read before the tap, because the player the tap creates takes this handle.
        val handle = nextPlayerHandle()
        tap("Sports Arena HD")
        createPlayerSurface()
        // Tapping Sports Arena HD must load live stream 103 under the demo credentials.
        waitForPlayback(handle, "${server.baseUrl}/live/demo/demo123/103.ts")
    }

    @Test
    fun hiddenCategoriesLeaveTheLiveTab() {
        openXtreamDashboard()
        // The first hide button opens the picker for live categories.
        compose.onAllNodesWithContentDescription(str(R.string.common_hide))[0].performClick()
        waitForText(str(R.string.picker_live_categories))
        // The second toggle is Sports, whose category id is "2", as the hidden set checked next
        // shows.
        compose.onAllNodes(isToggleable())[1].performClick()
        waitFor("Sports to be hidden") { app.hiddenCategories.hidden("x1", "live").value == setOf("2") }
        back()
        // After going back, the Live tab must no longer list Sports channels.
        compose.waitUntil(5_000) { !isShown("Sports Arena HD") }
    }

    @Test
    fun unreachableServerShowsTheErrorAndRetryLoads() {
        // Binding port 0 and closing the socket at once yields a local port nothing listens on, so
        // the playlist's server is unreachable.
        val port = java.net.ServerSocket(0).use { it.localPort }
        val playlist = xtream().copy(serverUrl = "http://127.0.0.1:$port")
        runBlocking { app.playlistRepository.add(playlist) }
        app.lastPlaylistStore.write("x1")
        launch()
        waitForText(str(R.string.xtream_error_network))
        // A server started later on that same port lets the retry reach the catalogue with the
        // stored URL.
        val late = XtreamStubServer.start(port = port)
        try {
            tap("Tekrar dene")
            waitForText("World News 24")
        } finally {
            // Stopped even when the retry fails, so the port does not stay bound for later tests.
            late.stop()
        }
    }

    @Test
    fun anotherPlaylistShowsOnlyItsOwnCatalogueAndItsError() {
        seed(xtream())
        val port = java.net.ServerSocket(0).use { it.localPort }
        runBlocking { app.playlistRepository.add(xtream("x2", "Other TV").copy(serverUrl = "http://127.0.0.1:$port")) }
        // No last playlist is written here, so the test picks each playlist from the start screen
        // by name.
        launch()
        tap("Demo TV")
        waitForText("World News 24")
        back()
        tap("Other TV")
        waitForText(str(R.string.xtream_error_network))
        // x1's channels must not show on x2's error screen.
        assertFalse(isShown("World News 24"))
    }

    @Test
    fun refreshAfterTheAdultFilterUsesTheStoredPlaylist() {
        openXtreamDashboard()
        tap(str(R.string.screen_settings))
        tap(str(R.string.settings_adult_filter))
        // With the adult filter on, the resync leaves 6 live channels.
        waitFor("the filtered resync") { runBlocking { app.contentStore.catalogStats("x1") }.liveCount == 6 }
        // A channel new on the server tells when the refresh's sync has landed.
        val catalogue = java.io.File.createTempFile("catalogue", ".json").apply { deleteOnExit() }
        // Inserts a channel with stream id 108 in category 1 at the head of live_streams.
        catalogue.writeText(XtreamStubServer.defaultCatalogue().readText().replace("\"live_streams\": [",
            "\"live_streams\": [{\"num\": 8, \"name\": \"Fresh Channel\", \"stream_id\": 108, \"category_id\": \"1\"},"))
        // The server restarts on the same port, so the stored playlist URL still reaches it.
        val port = server.port
        server.stop()
        server = XtreamStubServer.start(catalogue, port)
        tap(str(R.string.screen_live_tv))
        waitForDescription("Yenile").performClick()
        waitForText("Fresh Channel")
        // The 6 filtered channels plus the new one make 7, so the refresh both used the stored
        // playlist and kept the filter.
        assertEquals(7, runBlocking { app.contentStore.catalogStats("x1") }.liveCount)
    }

    @Test
    fun categoryScreenFiltersByName() {
        openXtreamDashboard()
        compose.onAllNodesWithText(str(R.string.shelf_see_all))[0].performClick()
        waitForText("Business Today")
        // "busi" matches Business Today but not World News 24, which must leave the list.
        typeInField("busi")
        compose.waitUntil(5_000) { !isShown("World News 24") }
        // A query with no match shows the empty-search message for live channels.
        typeInField("zzz")
        waitForText(str(R.string.empty_category_search_no_live))
    }

    @Test
    fun m3uDashboardGroupsStarsAndPlaysChannels() {
        seedM3uFromServer()
        app.lastPlaylistStore.write("m1")
        launch()
        // A group header shows its name and its channel count, here News with 2.
        waitForText("News  •  2")
        compose.onAllNodesWithContentDescription(str(R.string.detail_favorite_add))[0].performClick()
        waitFor("a starred channel") { runBlocking { app.database.favoriteDao().observeM3u("m1").first() }.size == 1 }

        val handle = nextPlayerHandle()
        tap("Business Today")
        createPlayerSurface()
        // Business Today must load live stream 102 from the imported M3U.
        waitForPlayback(handle, "${server.baseUrl}/live/demo/demo123/102.ts")
    }
}
