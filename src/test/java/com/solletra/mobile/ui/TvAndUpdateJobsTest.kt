/*
 * These tests check Send to TV against a local TvCompanionStubServer and the start-up update check
 * against an UpdateStubServer, plus direct checks of isNewer. The update tests point the app at
 * their server through the solletra.update.url system property. That property must be set before
 * launch and is cleared afterwards, and each test stops the server it started in a finally block.
 */
package com.solletra.mobile.ui

import com.solletra.mobile.R
import com.solletra.mobile.stubs.TvCompanionStubServer
import com.solletra.mobile.stubs.UpdateStubServer
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 16-17: Send to TV from the playlist settings, and the update check at the start. The screen
 * is no wider than the platform's dialog width: on a wider one Robolectric measures the dialog at
 * two widths by turns, and its text fields never settle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h2400dp")
class TvAndUpdateJobsTest : AppTest() {
    /**
     * Waiting for the hint ensures the dialog's fields exist before send types into them.
     */
    private fun openTvDialog() {
        openXtreamDashboard()
        tap(str(R.string.screen_settings))
        tap(str(R.string.tv_transfer_title))
        waitForText(str(R.string.tv_transfer_hint))
    }

    private fun send(address: String, pin: String) {
        type(str(R.string.tv_transfer_address), address)
        type(str(R.string.tv_transfer_pin), pin)
        tap(str(R.string.tv_transfer_send))
    }

    @Test
    fun sendToTvPostsThePlaylistAndTellsAWrongPin() {
        // Port 0 lets the system pick a free port.
        val tv = TvCompanionStubServer.start(pin = "482913", port = 0)
        try {
            openTvDialog()
            send("127.0.0.1:${tv.port}", "111111")
            waitForText(str(R.string.tv_transfer_bad_pin))
            // Posts with a wrong PIN are answered 401 and never recorded, so the list stays empty.
            assertTrue(tv.received.isEmpty())

            send("127.0.0.1:${tv.port}", "482913")
            waitForText(str(R.string.tv_transfer_sent))
            val form = tv.received.single()
            // The whole map must match, so an extra or renamed field in the post fails the test;
            // the saved credentials travel in plain form fields.
            assertEquals(mapOf("type" to "xtream", "name" to "Demo TV", "server" to server.baseUrl, "user" to "demo", "pass" to "demo123"), form)
        } finally {
            tv.stop()
        }
    }

    @Test
    fun sendToTvReportsAnUnreachableAddressAsNotFound() {
        // The socket is closed at once, so nothing listens on this free port. The refused
        // connection must be reported as not found.
        val port = ServerSocket(0).use { it.localPort }
        openTvDialog()
        send("127.0.0.1:$port", "482913")
        waitForText(str(R.string.tv_transfer_not_found))
    }

    /** Starts the app against an update stand-in serving [tag], runs [check], then stops the stand-in. */
    private fun withRelease(tag: String, check: (UpdateStubServer) -> Unit) {
        val release = File.createTempFile("release", ".json").apply {
            deleteOnExit()
            // The default release file is copied with its quoted "1.1.0" replaced by tag. If that
            // file does not contain "1.1.0" in quotes, every test gets its original version.
            writeText(UpdateStubServer.defaultRelease().readText().replace("\"1.1.0\"", "\"$tag\""))
        }
        val update = UpdateStubServer.start(release)
        // Cleared in the finally block below, so later tests do not inherit this address.
        System.setProperty("solletra.update.url", update.url)
        try {
            launch()
            check(update)
        } finally {
            System.clearProperty("solletra.update.url")
            update.stop()
        }
    }

    @Test
    fun aNewerReleaseShowsTheUpdateDialog() = withRelease("1.1.0") {
        waitForText(str(R.string.update_title))
        // update_body is filled with the offered version, then "1.0.1", which these tests take as
        // the running app's version.
        waitForText(str(R.string.update_body, "1.1.0", "1.0.1"), substring = true)
    }

    @Test
    fun aTagWithTheLeadingVIsComparedByItsNumber() = withRelease("v1.1.0") {
        // "v1.1.0" must be shown as 1.1.0, with its leading v dropped.
        waitForText(str(R.string.update_body, "1.1.0", "1.0.1"), substring = true)
    }

    @Test
    fun theSameVersionShowsNoDialog() = withRelease("1.0.1") { update ->
        waitFor("the update check") { update.requests.get() > 0 }
        waitForText(str(R.string.empty_no_playlists))
        assertFalse(isShown(str(R.string.update_title)))
    }

    @Test
    fun isNewerComparesNumericComponents() {
        assertTrue(isNewer("1.0.10", "1.0.9"))
        assertTrue(isNewer("1.1", "1.0.1"))
        assertTrue(isNewer("2-beta", "1.9.9"))
        assertFalse(isNewer("1.0.1.0", "1.0.1"))
        assertFalse(isNewer("1.0.0", "1.0.1"))
        assertFalse(isNewer("release", "1.0.1"))
    }
}
