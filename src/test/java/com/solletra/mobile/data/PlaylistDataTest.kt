/*
 * Runs the playlist data layer under Robolectric against a local XtreamStubServer, using the
 * application's real repository, content store and database. Each test gets a fresh server, and
 * the server and database are closed afterwards. The tests cover sign-in with a full sync and its
 * progress messages, the adult filter, a refused login leaving an earlier sync in place,
 * credentials stored sealed, and stable channel ids when an M3U is imported again.
 */
package com.solletra.mobile.data

import androidx.test.core.app.ApplicationProvider
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.networking.M3UDownloader
import com.solletra.mobile.networking.M3UParser
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamApiException
import com.solletra.mobile.stubs.XtreamStubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Xtream sign-in and sync, the adult filter, sealed credentials and M3U import, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDataTest {
    /**
     * The Robolectric application; its database, playlistRepository and contentStore are the
     * objects under test.
     */
    private val app = ApplicationProvider.getApplicationContext<SolleTraApp>()
    private lateinit var server: XtreamStubServer

    @Before
    fun startServer() {
        // A new server for every test, so no test depends on requests made by another.
        server = XtreamStubServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
        // The database is closed along with the server so it doesn't stay open after the test.
        app.database.close()
    }

    /**
     * Every Xtream test uses id "p1" against the running server; only the password and the adult
     * filter vary.
     */
    private fun xtream(password: String = "demo123", filter: Boolean = false) = Playlist.create(
        id = "p1", name = "Demo", serverUrl = server.baseUrl, username = "demo", password = password,
        kind = PlaylistKind.XTREAM, filterAdultContent = filter,
    )

    @Test
    fun signInThenSyncStoresTheCatalogueWithProgress() = runBlocking {
        val playlist = xtream()
        // auth 1 means the server accepted the credentials; this is checked before anything is
        // stored.
        assertEquals(1, XtreamApiClient(playlist).verify().userInfo?.auth)
        app.playlistRepository.add(playlist)
        val progress = mutableListOf<String>()
        // The callback records each progress message in the order the sync reports it.
        app.contentStore.syncFromNetworkReplacingLocal(playlist) { progress += it }

        // The expected messages are resolved through app::getString, so the test follows the app's
        // own strings.
        val steps = listOf(
            R.string.sync_preparing, R.string.sync_categories, R.string.sync_live, R.string.sync_movies,
            R.string.sync_series, R.string.sync_list_preparing, R.string.sync_clearing, R.string.sync_persisting,
        ).map(app::getString)
        assertEquals(steps, progress)
        // 7 is the liveCount of the full served catalogue; the same counts under the adult filter
        // are 6, 5, 3.
        assertEquals(PlaylistContentStore.CatalogStats(7, 6, 3), app.contentStore.catalogStats("p1"))

        val store = app.contentStore
        // Reloading from the database means the asserts check what the sync persisted, not just
        // what it left in memory.
        store.reloadFromDatabase("p1")
        assertEquals(listOf("News", "Sports", "Kids", "Adult"), store.liveCategories.value.map { it.name })
        // getValue throws if category "1" is missing, which fails the test instead of yielding
        // null.
        val news = store.liveStreamsByCategoryId.value.getValue("1")
        assertEquals(listOf(101, 102), news.map { it.stream.streamId })
        assertTrue(news.all { it.categoryName == "News" })
        assertTrue(store.streamsLoaded.value)
    }

    @Test
    fun adultFilterDropsAdultCategoriesAndStreams() = runBlocking {
        val playlist = xtream(filter = true)
        app.playlistRepository.add(playlist)
        // Here the load goes through loadPlaylistSuspending; the playlist's filter flag decides
        // what is dropped.
        app.contentStore.loadPlaylistSuspending(playlist)

        val store = app.contentStore
        assertEquals(listOf("News", "Sports", "Kids"), store.liveCategories.value.map { it.name })
        assertEquals(listOf("Action", "Drama"), store.vodCategories.value.map { it.name })
        // The filter removes one entry from each of the first two counts (7 to 6, 6 to 5) and
        // leaves the third at 3.
        assertEquals(PlaylistContentStore.CatalogStats(6, 5, 3), store.catalogStats("p1"))
        assertEquals(null, store.loadError.value)
    }

    @Test
    fun wrongPasswordIsRefusedAndKeepsTheStoredCatalogue() = runBlocking {
        val good = xtream()
        app.playlistRepository.add(good)
        // A good sync comes first so there is a stored catalogue that the refused login must not
        // touch.
        app.contentStore.syncFromNetworkReplacingLocal(good) {}

        val bad = xtream(password = "nope")
        // A wrong password is a refusal with auth 0 from verify, not an exception.
        assertEquals(0, XtreamApiClient(bad).verify().userInfo?.auth)
        try {
            // The sync, however, must throw, with the server-error message.
            app.contentStore.syncFromNetworkReplacingLocal(bad) {}
            fail("a refused login must not sync")
        } catch (e: XtreamApiException) {
            assertEquals(app.getString(R.string.xtream_error_server), e.message)
        }
        // liveCount is still 7, so the failed sync left the earlier catalogue in place.
        assertEquals(7, app.contentStore.catalogStats("p1").liveCount)
    }

    @Test
    fun credentialsAreStoredSealedAndReadBackOpened() = runBlocking {
        val playlist = xtream()
        app.playlistRepository.add(playlist)

        // The raw row is read from the DAO, bypassing the repository, to see what is actually
        // stored.
        val stored = app.database.playlistDao().findById("p1")!!
        assertNotEquals("demo", stored.username)
        assertFalse(stored.password.contains("demo123"))
        // The repository opens the values again, so both find and the observed list return a
        // Playlist equal to the one added.
        assertEquals(playlist, app.playlistRepository.find("p1"))
        assertEquals(listOf(playlist), app.playlistRepository.observeAll().first())
    }

    @Test
    fun m3uImportKeepsChannelIdsStableOnReimport() = runBlocking {
        // The M3U comes from the same server through its get.php endpoint.
        val url = "${server.baseUrl}/get.php?username=demo&password=demo123&type=m3u_plus"
        val playlist = Playlist.create(
            id = "m1", name = "List", serverUrl = "", username = "", password = "", kind = PlaylistKind.M3U,
        )
        app.playlistRepository.add(playlist)
        val importer = M3uImporter(app.database)
        val dao = app.database.m3uChannelDao()

        // replace stores the parsed channels for "m1" in place of any earlier ones.
        importer.replace(playlist, M3UParser.parse(M3UDownloader().download(url)), url)
        val first = dao.observe("m1").first()
        assertEquals(7, first.size)
        assertEquals("World News 24", first[0].name)
        assertEquals("News", first[0].groupTitle)
        // Channel URLs point at the serving host, so the expectation is built from server.baseUrl.
        assertEquals("${server.baseUrl}/live/demo/demo123/101.ts", first[0].url)

        importer.replace(playlist, M3UParser.parse(M3UDownloader().download(url)), url)
        // A second import of the same list must give every channel the same id, in the same order.
        assertEquals(first.map { it.id }, dao.observe("m1").first().map { it.id })
        // replace also records the source URL on the playlist.
        assertEquals(url, app.playlistRepository.find("m1")?.m3uSourceUrl)
    }
}
