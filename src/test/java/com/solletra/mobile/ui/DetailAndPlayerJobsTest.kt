/*
 * Walks the movie, series and live flows from the Xtream dashboard, checking both the screens and
 * the player's properties on its libmpv handle. Each playback reads nextPlayerHandle before the
 * tap and calls createPlayerSurface after it, because a load only reaches libmpv once the player
 * has a surface. Once playback starts, the tests write properties on the handle themselves, such
 * as duration, seekable, eof-reached or the track list. They then check how the overlay and the
 * player respond.
 */
package com.solletra.mobile.ui

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.solletra.mobile.R
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.player.MPVLib
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 8-10: movie and series details and the player, reached from the dashboard. */
@RunWith(RobolectricTestRunner::class)
class DetailAndPlayerJobsTest : AppTest() {
    @Test
    fun movieDetailShowsServerInfoStarsAndWatchResumes() {
        openXtreamDashboard()
        // Written after the dashboard opens: 42 s into movie 201, which Watch is expected to
        // resume from.
        runBlocking { app.database.watchHistoryDao().upsert(WatchHistoryEntity("x1", "movie", "201", "x", null, 42.0, 6840.0, 1)) }
        tap(str(R.string.screen_movies))
        waitForText(str(R.string.shelf_recently_added))
        compose.onAllNodesWithText("The Last Horizon")[0].performClick()
        waitForText("A pilot stranded beyond the map must find a way home.")
        waitForText("Jon Park", substring = true)
        compose.onAllNodesWithContentDescription(str(R.string.detail_favorite_add))[0].performClick()
        // The star is stored as a favourite of type vod with id 201.
        waitFor("the movie to be a favourite") { runBlocking { app.favoriteRepository.isFavorite("x1", "vod", 201).first() } }

        val handle = nextPlayerHandle()
        tap(str(R.string.detail_watch))
        createPlayerSurface()
        val player = waitForPlayback(handle, "${server.baseUrl}/movie/demo/demo123/201.mp4")
        // The 42 s from history becomes the starting time-pos.
        assertEquals(42.0, MPVLib.getPropertyDouble(player, "time-pos")!!, 0.0)
    }

    @Test
    fun moviePlayerPausesAndJumps() {
        openXtreamDashboard()
        tap(str(R.string.screen_movies))
        waitForText(str(R.string.shelf_recently_added))
        compose.onAllNodesWithText("The Last Horizon")[0].performClick()
        val handle = nextPlayerHandle()
        tap(str(R.string.detail_watch))
        createPlayerSurface()
        val player = waitForPlayback(handle, "${server.baseUrl}/movie/demo/demo123/201.mp4")
        // Duration and seekable are set by hand, so the forward button has room to move the
        // position.
        MPVLib.setPropertyDouble(player, "duration", 600.0)
        MPVLib.setPropertyBoolean(player, "seekable", true)

        // A tap in the centre shows the overlay with its pause button.
        compose.onRoot().performTouchInput { click(center) }
        waitForDescription(str(R.string.common_pause)).performClick()
        waitFor("the pause") { MPVLib.getPropertyBoolean(player, "pause") == true }
        waitForDescription(str(R.string.player_seek_fwd_10)).performClick()
        // From position 0, the +10 button lands exactly on 10.
        waitFor("the jump") { MPVLib.getPropertyDouble(player, "time-pos") == 10.0 }

        // The file's tracks, as libmpv lists them once it has opened.
        MPVLib.setPropertyString(player, "track-list/0/type", "audio")
        MPVLib.setPropertyLong(player, "track-list/0/id", 1)
        MPVLib.setPropertyString(player, "track-list/1/type", "audio")
        MPVLib.setPropertyLong(player, "track-list/1/id", 2)
        MPVLib.setPropertyString(player, "track-list/1/title", "Commentary")
        MPVLib.setPropertyLong(player, "track-list/count", 2)
        // The tracks button is only found while the overlay shows. When it is missing, a tap at
        // three-quarters height brings the overlay back, and the check repeats.
        waitFor("the tracks button") {
            val shown = compose.onAllNodesWithContentDescription(str(R.string.player_tracks)).fetchSemanticsNodes().isNotEmpty()
            if (!shown) compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.75f)) }
            shown
        }
        waitForDescription(str(R.string.player_tracks)).performClick()
        tap("Commentary")
        // Commentary is track id 2, so choosing it sets aid to 2.
        waitFor("the audio track") { MPVLib.getPropertyLong(player, "aid") == 2L }
        tap("1.5x")
        waitFor("the rate") { MPVLib.getPropertyDouble(player, "speed") == 1.5 }
    }

    @Test
    fun seriesDetailListsSeasonsAndPlaysEpisodesWithTheNextOffer() {
        openXtreamDashboard()
        tap(str(R.string.screen_series))
        tap("Harbor Lights")
        // The detail screen must list episode 1's title and a second season.
        waitForText("Arrival", substring = true)
        waitForText("Season 2")

        val handle = nextPlayerHandle()
        tap("Harbor Lights - S01E01 - Arrival")
        createPlayerSurface()

        waitForPlayback(handle, "${server.baseUrl}/series/demo/demo123/401.mkv")
        // Setting eof-reached on the handle is what makes the player offer the next episode.
        MPVLib.setPropertyBoolean(handle, "eof-reached", true)
        waitForText(str(R.string.player_next_episode))
        // Playing the offer loads episode 402 on the same handle once a new surface is supplied.
        tap(str(R.string.common_play))
        createPlayerSurface()
        waitForPlayback(handle, "${server.baseUrl}/series/demo/demo123/402.mkv")
    }

    @Test
    fun liveChannelShowsTheGuideZapsAndWritesHistory() {
        openXtreamDashboard()
        val handle = nextPlayerHandle()
        tap("World News 24")
        createPlayerSurface()
        val player = waitForPlayback(handle, "${server.baseUrl}/live/demo/demo123/101.ts")
        // Live channels play with cache set to no.
        assertEquals("no", MPVLib.getPropertyString(player, "cache"))
        // The overlay shows on a tap and hides again; tap until it shows the guide the server sent.
        waitFor("the guide") {
            if (!isShown(str(R.string.player_channels))) compose.onRoot().performTouchInput { click(center) }
            isShown("Morning Headlines", substring = true)
        }
        // The centre button offers the action a tap takes: pause while the channel plays.
        waitForDescription(str(R.string.common_pause)).performClick()
        waitFor("the pause") { MPVLib.getPropertyBoolean(player, "pause") == true }
        // The next-channel button moves the same handle to stream 102.
        compose.onAllNodesWithContentDescription(str(R.string.player_channel_next))[0].performClick()
        waitFor("the next channel") { MPVLib.getPropertyString(player, "path") == "${server.baseUrl}/live/demo/demo123/102.ts" }
        back()
        // Leaving the player is expected to add a live row to the playlist's history.
        waitFor("the history row") {
            runBlocking { app.database.watchHistoryDao().observe("x1").first() }.any { it.type == "live" }
        }
    }

    @Test
    fun historyOpensAChannelThatIsGoneAsAnError() {
        openXtreamDashboard()
        // Stream id 999 is not in the catalogue, so opening it from history ends in the
        // channel-not-found message.
        runBlocking { app.database.watchHistoryDao().upsert(WatchHistoryEntity("x1", "live", "999", "Gone TV", null, 0.0, 0.0, 1)) }
        tap(str(R.string.screen_settings))
        tap(str(R.string.settings_library_history))
        tap("Gone TV")
        waitForText(str(R.string.resolve_channel_not_found))
    }
}
