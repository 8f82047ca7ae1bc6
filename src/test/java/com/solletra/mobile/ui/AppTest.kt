package com.solletra.mobile.ui

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solletra.mobile.MainActivity
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.M3uImporter
import com.solletra.mobile.networking.M3UDownloader
import com.solletra.mobile.networking.M3UParser
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.player.MPVLib
import com.solletra.mobile.stubs.XtreamStubServer
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView
import java.lang.reflect.Proxy
import java.time.Duration

/** Runs MainActivity as its host would, with the Xtream stand-in serving on this machine. */
abstract class AppTest {
    // Effects are dispatched to the test's main thread, as on the device: the rule's default
    // (unconfined) would resume them on whatever thread finished their work.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effectContext = StandardTestDispatcher())

    val app: SolleTraApp = ApplicationProvider.getApplicationContext()
    lateinit var server: XtreamStubServer
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startServer() {
        server = XtreamStubServer.start()
    }

    @After
    fun stop() {
        scenario?.close()
        server.stop()
    }

    fun xtream(id: String = "x1", name: String = "Demo TV", filter: Boolean = false) = Playlist.create(
        id = id, name = name, serverUrl = server.baseUrl, username = "demo", password = "demo123",
        kind = PlaylistKind.XTREAM, filterAdultContent = filter, createdAt = 1,
    )

    fun m3u(id: String = "m1", name: String = "My list") = Playlist.create(
        id = id, name = name, serverUrl = "", username = "", password = "", kind = PlaylistKind.M3U,
        createdAt = 2,
    )

    /** Stores [playlist] and, for Xtream, syncs its catalogue from the stand-in. */
    fun seed(playlist: Playlist) = runBlocking {
        app.playlistRepository.add(playlist)
        if (playlist.kind == PlaylistKind.XTREAM) app.contentStore.syncFromNetworkReplacingLocal(playlist) {}
    }

    /** Seeds the Xtream playlist, opens the app on it and waits for its dashboard. */
    fun openXtreamDashboard() {
        seed(xtream())
        app.lastPlaylistStore.write("x1")
        launch()
        waitForText("World News 24")
    }

    /** Seeds the M3U playlist with the stand-in's M3U of live channels, imported as the add form does. */
    fun seedM3uFromServer() = runBlocking {
        seed(m3u())
        val url = "${server.baseUrl}/get.php?username=demo&password=demo123&type=m3u_plus"
        M3uImporter(app.database).replace(m3u(), M3UParser.parse(M3UDownloader().download(url)), url)
    }

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun onActivity(block: (MainActivity) -> Unit) {
        scenario!!.onActivity(block)
    }

    fun back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Runs the main looper's due work and moves its clock on a little: waitUntil alone runs neither. */
    private fun runMainLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Waits for [condition] while the app's main thread and clock run. */
    fun waitFor(what: String, timeout: Long = 10_000, condition: () -> Boolean) {
        try {
            compose.waitUntil(timeout) { runMainLooper(); condition() }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("timed out waiting for $what; on screen: ${screenTexts()}", e)
        }
    }

    /** The handle the next MPVPlayer will get from the libmpv stand-in. */
    fun nextPlayerHandle(): Long {
        val handle = MPVLib.create(app)
        MPVLib.destroy(handle)
        return handle + 1
    }

    private val surfaceViews = HashSet<SurfaceView>()

    /** Plays the host's part for a new player SurfaceView: Robolectric never creates its surface. */
    fun createPlayerSurface() {
        fun find(v: View): List<SurfaceView> = listOfNotNull(v as? SurfaceView) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList())
        var callbacks: List<SurfaceHolder.Callback> = emptyList()
        waitFor("the player's surface view") {
            onActivity { activity ->
                callbacks = find(activity.window.decorView).filter { surfaceViews.add(it) }
                    .flatMap { Shadow.extract<ShadowSurfaceView>(it).fakeSurfaceHolder.callbacks.toList() }
            }
            callbacks.isNotEmpty()
        }
        val surface = Surface(SurfaceTexture(0))
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
            if (m.name == "getSurface") surface else null
        } as SurfaceHolder
        callbacks.forEach { it.surfaceCreated(holder) }
    }

    fun screenTexts(): List<String> = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    fun waitForText(text: String, substring: Boolean = false, timeout: Long = 10_000): SemanticsNodeInteraction {
        try {
            compose.waitUntil(timeout) {
                runMainLooper()
                compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("'$text' not shown; on screen: ${screenTexts()}", e)
        }
        return compose.onAllNodesWithText(text, substring)[0]
    }

    fun waitForDescription(description: String, timeout: Long = 10_000): SemanticsNodeInteraction {
        compose.waitUntil(timeout) {
            compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodesWithContentDescription(description)[0]
    }

    fun tap(text: String) = waitForText(text).performClick()

    /** Waits until a player from [firstHandle] on has loaded [url] into the libmpv stand-in; its handle. */
    fun waitForPlayback(firstHandle: Long, url: String): Long {
        val handles = firstHandle..firstHandle + 4
        try {
            compose.waitUntil(10_000) { runMainLooper(); handles.any { MPVLib.getPropertyString(it, "path") == url } }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("$url not loaded; loaded: ${handles.map { MPVLib.getPropertyString(it, "path") }}", e)
        }
        return handles.first { MPVLib.getPropertyString(it, "path") == url }
    }

    fun tapDescription(description: String) = compose.onNodeWithContentDescription(description).performClick()

    /** Replaces the text of the screen's only text field. */
    fun typeInField(value: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(value)
    }

    /** Replaces the text of the field labelled [label]. */
    fun type(label: String, value: String) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodes(hasSetTextAction() and hasText(label))[0].performTextReplacement(value)
    }

    fun isShown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun node(text: String) = compose.onNodeWithText(text)
}
