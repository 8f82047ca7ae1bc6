package com.solletra.mobile.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solletra.mobile.MainActivity
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.stubs.XtreamStubServer
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule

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

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    fun waitForText(text: String, substring: Boolean = false, timeout: Long = 10_000): SemanticsNodeInteraction {
        try {
            compose.waitUntil(timeout) {
                compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
            val texts = compose.onAllNodes(androidx.compose.ui.test.SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Text), true)
                .fetchSemanticsNodes().flatMap { n -> n.config[androidx.compose.ui.semantics.SemanticsProperties.Text].map { it.text } }
            throw AssertionError("'$text' not shown; on screen: $texts", e)
        }
        return compose.onAllNodesWithText(text, substring)[0]
    }

    fun waitForDescription(description: String, timeout: Long = 10_000): SemanticsNodeInteraction {
        compose.waitUntil(timeout) {
            compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodesWithContentDescription(description)[0]
    }

    fun click(text: String) {
        val node = waitForText(text)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun clickDescription(description: String) = compose.onNodeWithContentDescription(description).performClick()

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
