package com.solletra.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.solletra.mobile.stubs.TvCompanionStubServer
import com.solletra.mobile.stubs.UpdateStubServer
import com.solletra.mobile.stubs.XtreamStubServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on its host: Robolectric runs MainActivity as Android would, with the Xtream, TV
 * companion and update stand-ins from stubs/ serving on this machine. It prints the texts on screen and saves a
 * screenshot to app/target/start.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen; the tests use a taller one
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val xtream = XtreamStubServer.start()
        println("Xtream server stand-in: ${xtream.baseUrl} (login demo / demo123)")
        val pin = (100000..999999).random().toString()
        val tv = runCatching { TvCompanionStubServer.start(pin) }.getOrElse { TvCompanionStubServer.start(pin, port = 0) }
        println("TV companion stand-in: 127.0.0.1:${tv.port}, PIN $pin")
        val update = UpdateStubServer.start()
        System.setProperty("solletra.update.url", update.url)
        println("Update server stand-in: ${update.url}")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val updateTitle = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.update_title)
            runCatching { compose.waitUntil(10_000) { compose.onAllNodesWithText(updateTitle).fetchSemanticsNodes().isNotEmpty() } }
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
            println("On screen:\n" + texts.joinToString("\n") { "  $it" })
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: ${File("target/start.png").absolutePath}")
            }
        }
        xtream.stop()
        tv.stop()
        update.stop()
    }
}
