/*
 * Tests XtreamApiClient against an okhttp MockWebServer. Each test queues canned responses, calls
 * a client method and checks both the decoded result and the request URL the client sent. setUp
 * gives the client the app's resources before any call, so error messages can be compared with
 * context strings. The cases cover credential encoding, lenient JSON decoding, Base64 EPG text,
 * the error message for each kind of failure, and building stream URLs.
 */
package com.solletra.mobile.networking

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XtreamApiClientTest {
    private val server = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun setUp() {
        // Gives the client the same resources the expected messages are read from.
        XtreamApiClient.resources = context.resources
        server.start()
    }

    @After fun tearDown() = server.shutdown()

    /**
     * The default user and password contain a space and an ampersand, so the tests can see how
     * they are encoded.
     */
    private fun client(url: String = server.url("/base/").toString(), password: String = "p&ss") =
        XtreamApiClient(Playlist("1", "t", url, "us er", password, PlaylistKind.XTREAM, createdAt = 0))

    private fun respond(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * NO_WRAP keeps the Base64 text on one line so it fits inside a JSON string.
     */
    private fun b64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /**
     * Passes only if the call throws XtreamApiException with the given string resource as its
     * message; any other exception fails the test.
     */
    private fun assertFails(messageId: Int, call: suspend () -> Unit) {
        try {
            runBlocking { call() }
            fail("expected XtreamApiException")
        } catch (e: XtreamApiException) {
            assertEquals(context.getString(messageId), e.message)
        }
    }

    @Test fun verifySendsCredentialsAndMapsRefusal() = runBlocking {
        // auth and timestamp_now arrive as strings and max_connections as a number; the asserts
        // expect an Int, a Long and a String.
        respond("""{"user_info":{"auth":"1","exp_date":null,"max_connections":2},"server_info":{"timestamp_now":"1700000000"}}""")
        val ok = client().verify()
        assertEquals(1, ok.userInfo?.auth)
        assertEquals("2", ok.userInfo?.maxConnections)
        assertEquals(1700000000L, ok.serverInfo?.timestampNow)
        val url = server.takeRequest().requestUrl!!
        // verify asks for player_api.php under the base path with no action. queryParameter
        // decodes, so the exact credentials come back.
        assertEquals("/base/player_api.php", url.encodedPath)
        assertEquals("us er", url.queryParameter("username"))
        assertEquals("p&ss", url.queryParameter("password"))
        assertNull(url.queryParameter("action"))

        // A 401 on verify counts as a refusal with auth 0 rather than an error.
        respond("", code = 401)
        assertEquals(0, client().verify().userInfo?.auth)
    }

    @Test fun decodesLeniently() = runBlocking {
        // All of these decode: numbers as strings with spaces, a number for name, an empty
        // is_adult and "1.0" for tv_archive. A stream_id of "x" becomes null without failing the
        // list.
        respond("""[{"num":"3","name":42,"stream_id":" 12 ","is_adult":"","category_id":7,"tv_archive":"1.0"},{"stream_id":"x"}]""")
        val streams = client().liveStreams()
        assertEquals(XtreamLiveStream(num = 3, name = "42", streamId = 12, categoryId = "7", tvArchive = 1), streams[0])
        assertNull(streams[1].streamId)
        assertEquals("get_live_streams", server.takeRequest().requestUrl!!.queryParameter("action"))

        // An object or null where a list is expected gives an empty list.
        respond("{}")
        assertTrue(client().vodCategories().isEmpty())
        respond("null")
        assertTrue(client().series().isEmpty())

        respond("""{"seasons":[{"season_number":"1"}],"info":{"name":"S","backdrop_path":"a.jpg"},
            "episodes":{"1":[{"id":5,"episode_num":"2","season":"1","info":[]}]}}""")
        val byObject = client().seriesInfo(9)
        // A single backdrop_path string becomes a one-item list, and season_number "1" becomes 1.
        assertEquals(listOf("a.jpg"), byObject.info?.backdropPath)
        assertEquals(1, byObject.seasons.single().seasonNumber)
        assertEquals(XtreamEpisode(id = "5", episodeNum = 2, season = 1), byObject.episodes["1"]!!.single())
        // Skips the vodCategories and series requests, which are still queued, to reach the
        // seriesInfo request.
        repeat(2) { server.takeRequest() }
        val url = server.takeRequest().requestUrl!!
        assertEquals(listOf("get_series_info", "9"), listOf("action", "series_id").map { url.queryParameter(it) })

        // info as an empty array gives null. The array of episode lists is keyed by the episode's
        // season, or by position plus one when there is none: the second list becomes "2".
        respond("""{"info":[],"episodes":[[{"id":"7","season":3}],[{"id":"8"}]]}""")
        val byArray = client().seriesInfo(9)
        assertNull(byArray.info)
        assertEquals(mapOf("3" to listOf("7"), "2" to listOf("8")), byArray.episodes.mapValues { (_, eps) -> eps.map { it.id } })
    }

    @Test fun shortEpgDecodesBase64AndSortsByStart() = runBlocking {
        respond(
            """{"epg_listings":[
              {"title":"${b64("Späte News")}","description":"${b64("İkinci")}","start_timestamp":"200","stop_timestamp":300},
              {"title":"Plain title","description":"","start_timestamp":100,"stop_timestamp":"200"},
              {"title":"${b64("no stop")}","start_timestamp":"50"}]}""",
        )
        // The result is ordered by start, 100 then 200. Text that isn't Base64 is kept as it is,
        // and the start-50 entry with no stop is absent.
        val listings = client().shortEpg(streamId = 4, limit = 2)
        assertEquals(
            listOf(XtreamEpgListing("Plain title", "", 100, 200), XtreamEpgListing("Späte News", "İkinci", 200, 300)),
            listings,
        )
        val url = server.takeRequest().requestUrl!!
        assertEquals(listOf("get_short_epg", "4", "2"), listOf("action", "stream_id", "limit").map { url.queryParameter(it) })
    }

    @Test fun mapsErrors() {
        assertFails(R.string.xtream_error_invalid_url) { client(url = "not a url").verify() }
        // The port is bound and released, so nothing listens on it and the connection fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertFails(R.string.xtream_error_network) { client(url = "http://127.0.0.1:$closedPort").liveStreams() }
        respond("oops", code = 500)
        // 500 and 401 on data calls both give the server error, unlike verify, where 401 means
        // auth 0.
        assertFails(R.string.xtream_error_server) { client().liveCategories() }
        respond("", code = 401)
        assertFails(R.string.xtream_error_server) { client().vodStreams() }
        respond("<html>not json</html>")
        // A body that isn't JSON gives the decoding error for verify and for list calls alike.
        assertFails(R.string.xtream_error_decoding) { client().verify() }
        respond("<html>not json</html>")
        assertFails(R.string.xtream_error_decoding) { client().liveStreams() }
    }

    @Test fun buildsStreamUrls() {
        // The base URL is trimmed and its slash dropped, and the credentials are path-encoded:
        // space becomes %20 and slash becomes %2F.
        val client = client(url = " http://host:8080/ ", password = "a/b")
        assertEquals("http://host:8080/live/us%20er/a%2Fb/12.ts", client.liveStreamUrl(12))
        assertEquals("http://host:8080/movie/us%20er/a%2Fb/3.mkv", client.movieUrl(3, "mkv"))
        assertEquals("http://host:8080/series/us%20er/a%2Fb/77.mp4", client.episodeUrl("77", "mp4"))
    }
}
