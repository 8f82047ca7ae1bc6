/*
 * Runs each player task synchronously on the test thread by calling run() directly, then reads the
 * effects back from MPVLib properties on the player's handle and from the player's state flows. A
 * LoadTask given no surface only records a PendingLoad, and the next AttachSurfaceTask applies it,
 * so most tests attach a surface before they load. Flow values such as isPaused, position and the
 * display size can lag behind the property writes, so the tests poll them with waitUntil. The last
 * test calls MPVPlayer's public methods instead, and every check there polls until the queued work
 * has landed.
 */
package com.solletra.mobile.player

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.solletra.mobile.R
import com.solletra.mobile.data.VideoScale
import com.solletra.mobile.player.MPVPlayer.TrackInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs the player tasks synchronously against MPVPlayer and the in-memory libmpv stand-in. */
@RunWith(RobolectricTestRunner::class)
class MPVPlayerTasksTest {
    private lateinit var context: Context
    private lateinit var player: MPVPlayer
    /**
     * A getter rather than a stored value, so it reads the handle of the player that setUp created
     * for the current test.
     */
    private val h get() = player.handle

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Each test gets a new MPVPlayer with its own handle, so properties written on one test's
        // handle are not read by the next test.
        player = MPVPlayer(context)
    }

    /**
     * Disposing a player twice does not throw, as the disposal test shows.
     */
    @After
    fun tearDown() = player.dispose()

    /**
     * Each call makes a new Surface, so repeated attaches pass distinct objects.
     */
    private fun surface() = Surface(SurfaceTexture(0))
    /**
     * Returns null until something sets path, which is how the tests tell a parked load from one
     * that was applied.
     */
    private fun path() = MPVLib.getPropertyString(h, "path")
    private fun pos() = MPVLib.getPropertyDouble(h, "time-pos")

    /**
     * Attaches first, so the LoadTask applies at once instead of being kept as a pending load.
     */
    private fun loadWithSurface(url: String = "http://host/v.mkv", play: Boolean = true, start: Double? = null) {
        AttachSurfaceTask(player, player, surface()).run()
        LoadTask(player, url, play, start, false, player).run()
    }

    /**
     * Polls every 10 ms for up to 5 seconds and fails with the name of the awaited state. It is
     * used for flow values that can change after the property write that caused them.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!cond()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    @Test
    fun loadWithoutSurfaceIsDeferredUntilAttachAndAppliedOnce() {
        // The space in the URL checks that path receives the string unchanged.
        val url = "http://host/my movie.mkv"
        // A second deferred load replaces the first rather than queueing behind it, so only the my
        // movie load survives as pendingLoad.
        LoadTask(player, "http://host/older.mkv", true, null, false, player).run()
        LoadTask(player, url, false, 42.0, false, player).run()
        // With no surface, the load is only recorded, with play false and start 42.0. Nothing
        // reaches libmpv yet, so path stays null.
        assertEquals(MPVPlayer.PendingLoad(url, false, 42.0, false), player.pendingLoad)
        assertNull(path())

        // The attach applies the pending load exactly once and clears it. The URL, start position
        // 42 and pause=true (from play=false) all appear on the handle.
        AttachSurfaceTask(player, player, surface()).run()
        assertTrue(player.hasSurface)
        assertNull(player.pendingLoad)
        assertEquals(url, path())
        assertEquals(42.0, pos()!!, 0.0)
        assertEquals(true, MPVLib.getPropertyBoolean(h, "pause"))
        // isPaused follows the pause property later, so it is polled instead of asserted.
        waitUntil("isPaused") { player.isPaused.value }

        // A second attach must not replay the load.
        MPVLib.setPropertyString(h, "path", "untouched")
        // If this attach replayed the load, path would read the movie URL again instead of the
        // marker written by hand just before.
        AttachSurfaceTask(player, player, surface()).run()
        assertEquals("untouched", path())

        // With a surface the load is immediate; after a detach it is deferred again.
        LoadTask(player, "http://host/b.ts", true, null, false, player).run()
        // With no start value the position is 0, and play=true leaves pause false.
        assertEquals("http://host/b.ts", path())
        assertEquals(0.0, pos()!!, 0.0)
        assertEquals(false, MPVLib.getPropertyBoolean(h, "pause"))
        // Detaching clears hasSurface. The next load is then kept as pending, while b.ts stays
        // loaded.
        DetachSurfaceTask(player, player).run()
        assertFalse(player.hasSurface)
        LoadTask(player, "http://host/c.ts", true, null, false, player).run()
        assertEquals("http://host/b.ts", path())
        assertEquals("http://host/c.ts", player.pendingLoad?.url)
    }

    @Test
    fun playRestartsFromZeroOnlyAtEof() {
        // The duration is set before loading, so SeekTask has a bound to clamp against.
        MPVLib.setPropertyDouble(h, "duration", 100.0)
        loadWithSurface(play = false, start = 30.0)

        // Playback is not at EOF, so PlayTask resumes from 30 instead of restarting.
        PlayTask(player, player).run()
        assertEquals(30.0, pos()!!, 0.0)
        assertEquals(false, MPVLib.getPropertyBoolean(h, "pause"))
        waitUntil("playing") { !player.isPaused.value }

        PauseTask(player, player).run()
        assertEquals(true, MPVLib.getPropertyBoolean(h, "pause"))
        waitUntil("paused") { player.isPaused.value }

        // A seek to 500 past the 100 s duration lands on 100 and sets eof-reached.
        SeekTask(player, player, 500.0).run()
        assertEquals(100.0, pos()!!, 0.0)
        assertEquals(true, MPVLib.getPropertyBoolean(h, "eof-reached"))

        // At EOF, PlayTask seeks to 0, clears eof-reached and unpauses.
        PlayTask(player, player).run()
        assertEquals(0.0, pos()!!, 0.0)
        assertEquals(false, MPVLib.getPropertyBoolean(h, "eof-reached"))
        assertEquals(false, MPVLib.getPropertyBoolean(h, "pause"))

        // Relative jumps clamp at 0: from 0, a jump of -10 stays at 0, and a following +25 reaches
        // 25.
        JumpRelativeTask(player, player, -10).run()
        assertEquals(0.0, pos()!!, 0.0)
        JumpRelativeTask(player, player, 25).run()
        assertEquals(25.0, pos()!!, 0.0)
    }

    @Test
    fun seekToFractionClampsAndIgnoresInvalidInput() {
        loadWithSurface(start = 10.0)
        // Without a duration there is nothing to scale the fraction by, so the position stays at
        // the start value of 10.
        SeekToFractionTask(player, player, 0.5f).run() // duration unknown
        assertEquals(10.0, pos()!!, 0.0)

        MPVLib.setPropertyDouble(h, "duration", 3600.0)
        // NaN and infinity are ignored, leaving the position at 10.
        SeekToFractionTask(player, player, Float.NaN).run()
        SeekToFractionTask(player, player, Float.POSITIVE_INFINITY).run()
        assertEquals(10.0, pos()!!, 0.0)
        // 0.25 × 3600 = 900. Out-of-range fractions clamp: 1.5 gives 3600 and -0.5 gives 0.
        SeekToFractionTask(player, player, 0.25f).run()
        assertEquals(900.0, pos()!!, 0.0)
        SeekToFractionTask(player, player, 1.5f).run()
        assertEquals(3600.0, pos()!!, 0.0)
        SeekToFractionTask(player, player, -0.5f).run()
        assertEquals(0.0, pos()!!, 0.0)
    }

    @Test
    fun reloadTrackListBuildsLabelledListsAndSelection() {
        // Writes only the non-null fields, so a row can lack its type, id, title, lang or codec,
        // as an incomplete track-list entry would.
        fun track(i: Int, type: String?, id: Long?, title: String? = null, lang: String? = null, codec: String? = null) {
            type?.let { MPVLib.setPropertyString(h, "track-list/$i/type", it) }
            id?.let { MPVLib.setPropertyLong(h, "track-list/$i/id", it) }
            title?.let { MPVLib.setPropertyString(h, "track-list/$i/title", it) }
            lang?.let { MPVLib.setPropertyString(h, "track-list/$i/lang", it) }
            codec?.let { MPVLib.setPropertyString(h, "track-list/$i/codec", it) }
        }
        track(0, "video", 1, title = "Main", codec = "h264")
        track(1, "audio", 1, title = "Commentary", lang = "en", codec = "aac")
        track(2, "audio", 2)
        track(3, "sub", 5, title = "  ", lang = "de")
        // Rows 4 and 5 lack a type or an id. The expected lists below contain neither of them.
        track(4, null, 9, title = "no type")
        track(5, "audio", null, title = "no id")
        MPVLib.setPropertyLong(h, "vid", 1)
        MPVLib.setPropertyLong(h, "aid", 2)
        // A count of 6 makes the task read every row, including the two incomplete ones.
        MPVLib.setPropertyLong(h, "track-list/count", 6)

        ReloadTrackListTask(player, player).run()

        // A video track's label is its title and its detail is the codec alone, because it has no
        // language.
        assertEquals(listOf(TrackInfo(1, "Main", "h264", null)), player.videoTracks.value)
        // Title and language join as "Commentary — en", with detail "en · aac". Track 2 has no
        // title, lang or codec, so it falls back to the track_index string with its id 2.
        assertEquals(
            listOf(
                TrackInfo(1, "Commentary — en", "en · aac", "en"),
                TrackInfo(2, context.getString(R.string.track_index, 2), null, null),
            ),
            player.audioTracks.value,
        )
        // The subtitle list starts with an Off entry of id -1. The blank title "  " is ignored, so
        // the language "de" serves as label, detail and language.
        assertEquals(
            listOf(TrackInfo(-1, context.getString(R.string.track_off)), TrackInfo(5, "de", "de", "de")),
            player.subtitleTracks.value,
        )
        // Also checks the literal text, which ties the track_off string to the test's default
        // locale.
        assertEquals("Off", player.subtitleTracks.value[0].label)
        // The vid and aid values become the current ids. No sid was set, so the subtitle selection
        // stays at -1.
        assertEquals(1, player.currentVideoTrackId.value)
        assertEquals(2, player.currentAudioTrackId.value)
        assertEquals(-1, player.currentSubtitleTrackId.value)
    }

    @Test
    fun disposedQueuePlayerSkipsTasks() {
        val disposed = MPVPlayer(context)
        // A second dispose must not throw.
        disposed.dispose()
        disposed.dispose()
        // Each task gets the disposed player first and the live player last. The asserts below
        // show that none of them changed the live player or its handle.
        LoadTask(disposed, "http://host/x", true, null, false, player).run()
        AttachSurfaceTask(disposed, player, surface()).run()
        SelectAudioTrackTask(disposed, player, 3).run()
        ReloadTrackListTask(disposed, player).run()
        assertNull(player.pendingLoad)
        assertFalse(player.hasSurface)
        assertNull(MPVLib.getPropertyBoolean(h, "vo-configured"))
        assertNull(MPVLib.getPropertyLong(h, "aid"))
        assertEquals(-1, player.currentAudioTrackId.value)
        assertTrue(player.subtitleTracks.value.isEmpty())

        // Calling load on a disposed player neither throws nor queues anything.
        disposed.load("http://host/y") // no-op, no exception
        // Once the queue thread has destroyed the handle, setting a property on it returns a
        // negative code.
        waitUntil("destroy on the queue thread") { MPVLib.setPropertyLong(disposed.handle, "aid", 1) < 0 }
    }

    @Test
    fun publicApiRunsTasksOnTheQueueThread() {
        // This load is issued before the surface exists. The waitUntil below shows it still
        // reaches path once attachSurface runs.
        player.load("http://host/live stream.ts", liveLowLatency = true)
        player.attachSurface(surface())
        waitUntil("path") { path() == "http://host/live stream.ts" }
        // The live low-latency flag shows up as cache set to no.
        assertEquals("no", MPVLib.getPropertyString(h, "cache"))

        MPVLib.setPropertyDouble(h, "duration", 60.0)
        // seek goes through the queue, so the position and duration flows are polled rather than
        // asserted.
        player.seek(15.0)
        waitUntil("position flow") { player.position.value == 15.0 && player.duration.value == 60.0 }

        // The dwidth and dheight values written here are expected in videoDisplayWidth and
        // videoDisplayHeight below.
        MPVLib.setPropertyLong(h, "dwidth", 1920)
        MPVLib.setPropertyLong(h, "dheight", 800)
        // ZOOM gives panscan 1.0 with keepaspect yes, while STRETCH below turns keepaspect off.
        player.setVideoScale(VideoScale.ZOOM)
        waitUntil("zoom") { MPVLib.getPropertyDouble(h, "panscan") == 1.0 }
        assertEquals("yes", MPVLib.getPropertyString(h, "keepaspect"))
        waitUntil("display size") { player.videoDisplayWidth.value == 1920 && player.videoDisplayHeight.value == 800 }

        player.setVideoScale(VideoScale.STRETCH)
        waitUntil("stretch") { MPVLib.getPropertyString(h, "keepaspect") == "no" }
    }
}
