// Stand-in for an Xtream Codes server, for tests and local runs only.
// It answers player_api.php and get.php from a catalogue data file (catalogue.json
// beside this file), checks the login against the catalogue's accounts, and serves
// no media: the stream URLs it hands out lead nowhere.
package com.solletra.mobile.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class XtreamStubServer private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    private val data: JsonObject,
    private val host: String,
) {
    val port: Int get() = server.address.port

    val baseUrl: String
        get() {
            val h = when (host) {
                "0.0.0.0", "::", "[::]" -> "127.0.0.1"
                else -> if (':' in host && !host.startsWith("[")) "[$host]" else host
            }
            return "http://$h:$port"
        }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        private val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        fun start(catalogue: File = defaultCatalogue(), port: Int = 0, host: String = "127.0.0.1"): XtreamStubServer {
            val data = Json.parseToJsonElement(catalogue.readText(Charsets.UTF_8)).jsonObject
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "xtream-stub").apply { isDaemon = true } }
            val http = HttpServer.create(InetSocketAddress(host, port), 0)
            val stub = XtreamStubServer(http, executor, data, host)
            http.createContext("/") { exchange -> stub.handle(exchange) }
            http.executor = executor
            http.start()
            return stub
        }

        /** stubs/xtream/catalogue.json, found by walking up from the working directory. */
        fun defaultCatalogue(): File = fileAbove("stubs/xtream/catalogue.json")

        /** The stand-ins' data file at [relative], found by walking up from the working directory. */
        fun fileAbove(relative: String): File {
            val start = File(System.getProperty("user.dir")).absoluteFile
            var dir: File? = start
            while (dir != null) {
                val candidate = File(dir, relative)
                if (candidate.isFile) return candidate
                dir = dir.parentFile
            }
            throw IllegalStateException("$relative not found above $start")
        }
    }

    private class Reply(val status: Int, val body: String?, val contentType: String = "application/json")

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val params = parseQuery(exchange.requestURI.rawQuery)
            when (exchange.requestURI.path) {
                "/player_api.php" -> playerApi(params)
                "/get.php" -> getPhp(params)
                else -> Reply(404, null)
            }
        } catch (e: Exception) {
            Reply(500, null)
        }
        if (System.getProperty("stubs.verbose") != null) {
            System.err.println("xtream-stub ${exchange.requestMethod} ${exchange.requestURI} -> ${reply.status}")
        }
        try {
            val bytes = reply.body?.toByteArray(Charsets.UTF_8)
            if (bytes != null) exchange.responseHeaders.set("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (bytes == null || bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes != null && bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val out = LinkedHashMap<String, String>()
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            val i = pair.indexOf('=')
            val key = if (i < 0) pair else pair.substring(0, i)
            val value = if (i < 0) "" else pair.substring(i + 1)
            out[URLDecoder.decode(key, Charsets.UTF_8)] = URLDecoder.decode(value, Charsets.UTF_8) // last one wins, as in PHP
        }
        return out
    }

    private fun list(key: String): List<JsonElement> = (data[key] as? JsonArray) ?: emptyList()

    private fun JsonElement?.text(): String? = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private fun account(params: Map<String, String>): JsonObject? {
        val user = params["username"] ?: return null
        val pass = params["password"] ?: return null
        return list("accounts").map { it.jsonObject }
            .firstOrNull { it["username"].text() == user && it["password"].text() == pass }
    }

    private fun json(element: JsonElement) = Reply(200, element.toString())

    private fun playerApi(params: Map<String, String>): Reply {
        val action = params["action"]
        val account = account(params)
        if (account == null) {
            val body = """{"user_info":{"auth":0}}"""
            return if (action == null) Reply(200, body) else Reply(401, body)
        }
        return when (action) {
            null -> json(loginInfo(account))
            "get_live_categories" -> json(JsonArray(list("live_categories")))
            "get_vod_categories" -> json(JsonArray(list("vod_categories")))
            "get_series_categories" -> json(JsonArray(list("series_categories")))
            "get_live_streams" -> json(streams("live_streams", params["category_id"]))
            "get_vod_streams" -> json(streams("vod_streams", params["category_id"]))
            "get_series" -> json(streams("series", params["category_id"]))
            "get_vod_info" -> json(
                entry("vod_info", params["vod_id"])
                    ?: buildJsonObject { put("info", JsonObject(emptyMap())); put("movie_data", JsonObject(emptyMap())) },
            )
            "get_series_info" -> json(
                entry("series_info", params["series_id"]) ?: buildJsonObject {
                    put("seasons", JsonArray(emptyList()))
                    put("info", JsonObject(emptyMap()))
                    put("episodes", JsonObject(emptyMap()))
                },
            )
            "get_short_epg" -> json(shortEpg(params["stream_id"], params["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 4))
            else -> json(JsonArray(emptyList()))
        }
    }

    private fun loginInfo(account: JsonObject): JsonObject {
        val now = Instant.now()
        val zoneName = (data["server_info"] as? JsonObject)?.get("timezone").text() ?: "UTC"
        val zone = runCatching { ZoneId.of(zoneName) }.getOrDefault(ZoneOffset.UTC)
        return buildJsonObject {
            put("user_info", buildJsonObject {
                for (field in listOf("username", "password", "message", "status", "exp_date", "is_trial", "max_connections", "created_at")) {
                    account[field]?.let { put(field, it) }
                }
                put("auth", 1)
                // active_cons is always "0" here, whereas a real Xtream Codes server reports how
                // many connections the account currently has open.
                put("active_cons", "0")
                putJsonArray("allowed_output_formats") { add("m3u8"); add("ts") }
            })
            put("server_info", buildJsonObject {
                put("url", host)
                put("port", port.toString())
                // https_port and rtmp_port are always empty strings, and url and port echo this
                // stub's own bind address, where a real server reports the ports and address it is
                // configured with.
                put("https_port", "")
                put("server_protocol", "http")
                put("rtmp_port", "")
                put("timezone", zoneName)
                put("timestamp_now", now.epochSecond)
                put("time_now", DATE_TIME.format(now.atZone(zone)))
            })
        }
    }

    private fun streams(key: String, categoryId: String?): JsonArray {
        val items = list(key)
        if (categoryId.isNullOrEmpty()) return JsonArray(items)
        return JsonArray(items.filter { (it as? JsonObject)?.get("category_id").text() == categoryId })
    }

    private fun entry(key: String, id: String?): JsonElement? =
        if (id == null) null else (data[key] as? JsonObject)?.get(id)

    private fun shortEpg(streamId: String?, limit: Int): JsonObject {
        val stream = list("live_streams").map { it.jsonObject }.firstOrNull { it["stream_id"].text() == streamId }
        val channel = stream?.get("epg_channel_id").text() ?: ""
        val items = (entry("epg", streamId) as? JsonArray)?.map { it.jsonObject } ?: emptyList()
        // Programme times are made up on every call from each item's offset_minutes and
        // duration_minutes, counted from the current whole minute, unlike a real server, which
        // reads fixed times from its stored guide. For example, offset_minutes -10 and
        // duration_minutes 30 give a programme that started ten minutes ago and is still listed.
        // An item with no duration defaults to 30 minutes.
        val nowSec = Instant.now().epochSecond
        val base = nowSec - nowSec % 60 // whole minutes, so repeated calls within a minute agree
        val b64 = Base64.getEncoder()
        val listings = items.mapIndexed { index, item ->
            val start = base + (item["offset_minutes"].text()?.toLong() ?: 0L) * 60
            val stop = start + (item["duration_minutes"].text()?.toLong() ?: 30L) * 60
            Triple(index, start, stop) to item
        }.filter { (t, _) -> t.third > nowSec }
            .sortedBy { (t, _) -> t.second }
            .take(limit)
            .map { (t, item) ->
                val (index, start, stop) = t
                buildJsonObject {
                    put("id", "${streamId}${"%03d".format(index + 1)}")
                    put("epg_id", channel)
                    put("title", b64.encodeToString((item["title"].text() ?: "").toByteArray(Charsets.UTF_8)))
                    put("lang", "en")
                    put("start", DATE_TIME.format(Instant.ofEpochSecond(start).atZone(ZoneOffset.UTC)))
                    put("end", DATE_TIME.format(Instant.ofEpochSecond(stop).atZone(ZoneOffset.UTC)))
                    put("description", b64.encodeToString((item["description"].text() ?: "").toByteArray(Charsets.UTF_8)))
                    put("channel_id", channel)
                    put("start_timestamp", start.toString())
                    put("stop_timestamp", stop.toString())
                }
            }
        return buildJsonObject { put("epg_listings", JsonArray(listings)) }
    }

    private fun getPhp(params: Map<String, String>): Reply {
        val account = account(params) ?: return Reply(401, null)
        val user = account["username"].text()
        val pass = account["password"].text()
        val ext = if (params["output"] == "m3u8" || params["output"] == "hls") "m3u8" else "ts"
        val plain = params["type"] == "m3u"
        val categories = list("live_categories").associate {
            it.jsonObject["category_id"].text() to (it.jsonObject["category_name"].text() ?: "")
        }
        val sb = StringBuilder("#EXTM3U\n")
        // The playlist is built from live_streams only, so it has no movie or series entries,
        // unlike a real server's playlist. The type value m3u drops the tvg attributes, and every
        // other value, including none at all, gets the attributed form.
        for (item in list("live_streams").map { it.jsonObject }) {
            val name = item["name"].text() ?: ""
            val id = item["stream_id"].text()
            if (plain) {
                sb.append("#EXTINF:-1,").append(name).append('\n')
            } else {
                sb.append("#EXTINF:-1 tvg-id=\"").append(item["epg_channel_id"].text() ?: "")
                    .append("\" tvg-name=\"").append(name)
                    .append("\" tvg-logo=\"").append(item["stream_icon"].text() ?: "")
                    .append("\" group-title=\"").append(categories[item["category_id"].text()] ?: "")
                    .append("\",").append(name).append('\n')
            }
            sb.append(baseUrl).append("/live/").append(user).append('/').append(pass).append('/')
                .append(id).append('.').append(ext).append('\n')
        }
        return Reply(200, sb.toString(), "audio/x-mpegurl")
    }
}

/** Runs the stub until killed: args[0] = port (default 8080), args[1] = catalogue file (default: found from the working dir). */
fun main(args: Array<String>) {
    val catalogue = args.getOrNull(1)?.let(::File) ?: XtreamStubServer.defaultCatalogue()
    val server = XtreamStubServer.start(catalogue, args.getOrNull(0)?.toInt() ?: 8080)
    println("Xtream stub serving ${catalogue.path} at ${server.baseUrl}")
}
