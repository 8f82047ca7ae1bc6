/*
 * These tests launch the app under Robolectric and drive its playlist screens through the Compose
 * test rule, acting by labels taken from string resources. Each test then checks the result twice:
 * once on the screen by waiting for text, and once in the stores (lastPlaylistStore,
 * playlistRepository, the DAO), read with runBlocking. Setup such as seeding playlists, the
 * launch, the tap and type helpers and the server whose baseUrl the forms use all come from
 * AppTest, so every test depends on that base class and its server.
 */
package com.solletra.mobile.ui

import com.solletra.mobile.R
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Jobs 1-4: the start, the playlists screen and the two add forms, driven through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PlaylistJobsTest : AppTest() {
    /**
     * The whole check lies in the AppTest helper openXtreamDashboard; this test adds no assertion
     * of its own.
     */
    @Test
    fun startReopensTheLastPlaylist() = openXtreamDashboard()

    @Test
    fun startClearsALastPlaylistThatIsGone() {
        // The stored id "gone" matches no saved playlist, so the start must fall back to the empty
        // screen. The waitUntil below polls rather than asserting once, so a clear that completes
        // after the screen draws still passes.
        app.lastPlaylistStore.write("gone")
        launch()
        waitForText(str(R.string.empty_no_playlists))
        compose.waitUntil(5_000) { app.lastPlaylistStore.read() == null }
    }

    @Test
    fun playlistsListOpensRemembersAndRemoves() {
        seed(xtream())
        seed(m3u())
        launch()
        waitForText("My list")
        // Opening "Demo TV" is expected to record id x1 as the last playlist; "World News 24" is
        // the text these tests take as proof that the dashboard loaded.
        tap("Demo TV")
        waitForText("World News 24")
        assertEquals("x1", app.lastPlaylistStore.read())

        back()
        waitForText("My list")
        // Index 1 picks the second More button, which the test expects to belong to "My list" (id
        // m1). If the row order changes, this would act on the other playlist.
        compose.onAllNodesWithContentDescription(str(R.string.pl_more))[1].performClick()
        tap(str(R.string.common_delete))
        // The second tap on the same label is expected to hit the confirm button that the first
        // tap opens.
        tap(str(R.string.common_delete))
        compose.waitUntil(5_000) { !isShown("My list") }
        // Checks the repository as well as the screen, so a row that is only hidden would still
        // fail the test.
        assertNull(runBlocking { app.playlistRepository.find("m1") })
    }

    @Test
    fun editRenamesAnXtreamPlaylist() {
        seed(xtream())
        launch()
        waitForText("Demo TV")
        // Index 0 is the only More button, since just one playlist is seeded.
        compose.onAllNodesWithContentDescription(str(R.string.pl_more))[0].performClick()
        tap(str(R.string.common_edit))
        type(str(R.string.add_field_name), "Renamed TV")
        tap(str(R.string.common_save))
        // Polls the repository until the rename is saved; the dashboard is then expected to
        // reopen, with a longer timeout.
        waitFor("the new name") { runBlocking { app.playlistRepository.find("x1") }?.name == "Renamed TV" }
        waitForText("World News 24", timeout = 20_000)
    }

    @Test
    fun addXtreamSignsInSyncsAndOpensTheDashboard() {
        launch()
        tap(str(R.string.empty_add_playlist))
        tap(str(R.string.pl_type_xtream))
        type(str(R.string.add_field_name), "Stub TV")
        // Spaces around the address must be trimmed: the check at 83 compares serverUrl with the
        // bare baseUrl.
        type(str(R.string.add_field_server), "  ${server.baseUrl}  ")
        type(str(R.string.add_field_username), "demo")
        // A wrong password comes first, so the failure message must appear. After OK, only the
        // password is retyped, so the name, server and username fields must keep their values.
        type(str(R.string.add_field_password), "wrong")
        tap(str(R.string.common_save))
        waitForText(str(R.string.add_xtream_auth_failed))
        tap(str(R.string.common_ok))

        type(str(R.string.add_field_password), "demo123")
        tap(str(R.string.common_save))
        waitForText("World News 24", timeout = 20_000)
        // single() also proves that the failed sign-in saved no playlist.
        val saved = runBlocking { app.playlistRepository.observeAll().first() }.single()
        assertEquals(server.baseUrl, saved.serverUrl)
        // The password in the database row must differ from the one typed, so it is not stored as
        // entered.
        assertNotEquals("demo123", runBlocking { app.database.playlistDao().findById(saved.id) }!!.password)
    }

    @Test
    fun addM3uDownloadsImportsAndOpensItsDashboard() {
        launch()
        tap(str(R.string.empty_add_playlist))
        tap(str(R.string.pl_type_m3u))
        type(str(R.string.add_field_name), "Stub list")
        type("Playlist URL", "not a url")
        tap(str(R.string.common_save))
        waitForText(str(R.string.add_m3u_invalid_url))

        // The URL points at the test server's get.php in m3u_plus form, with the same credentials
        // as the Xtream test.
        type("Playlist URL", "${server.baseUrl}/get.php?username=demo&password=demo123&type=m3u_plus")
        tap(str(R.string.common_save))
        waitForText("World News 24", timeout = 20_000)
        // substring = true lets "News" match inside a longer label.
        waitForText("News", substring = true)
    }

    @Test
    fun addM3uImportsAPickedFileAndRefusesOneWithoutChannels() {
        // A file with only the header line must be refused with the no-channels message.
        val file = java.io.File.createTempFile("list", ".m3u").apply { deleteOnExit(); writeText("#EXTM3U\n") }
        launch()
        tap(str(R.string.empty_add_playlist))
        tap(str(R.string.pl_type_m3u))
        type(str(R.string.add_field_name), "File list")
        pickFile(file)
        tap(str(R.string.common_save))
        waitForText(str(R.string.add_m3u_no_channels))

        // The same file is rewritten and saved again without being picked anew, so the form must
        // keep the picked Uri and read the file at save time.
        file.writeText("#EXTM3U\n#EXTINF:-1 group-title=\"Movies\",Film One\nhttp://media.example.invalid/1.mp4\n")
        tap(str(R.string.common_save))
        waitForText("Film One", timeout = 20_000)
        // A playlist imported from a picked file keeps no source URL.
        assertNull(runBlocking { app.playlistRepository.observeAll().first() }.single().m3uSourceUrl)
    }

    /** Picks [file] in the document picker that the form opens, as the user would. */
    private fun pickFile(file: java.io.File) {
        tap(str(R.string.m3u_choose_file))
        // This must run after the tap, which starts the picker request that
        // nextStartedActivityForResult takes. The result is then fed back as RESULT_OK carrying
        // the file's Uri, as a picker would return it.
        onActivity { activity ->
            val shadow = shadowOf(activity)
            val request = shadow.nextStartedActivityForResult
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }
}
