// Stand-in for the TV app's companion server, which Send to TV posts a playlist to; for tests
// and local runs only. It listens on this machine (port 8089, as the TV app, or as given), is
// started with the pairing PIN the TV would show, answers POST /xtream with 401 for a wrong PIN
// and 200 for the right one, and prints the playlist it received.
package com.solletra.mobile.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TvCompanionStubServer private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    private val pin: String,
) {
    val port: Int get() = server.address.port

    /** The form fields of each playlist accepted with the right PIN, in arrival order. */
    val received: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val status = when {
            exchange.requestURI.path != "/xtream" -> 404
            exchange.requestMethod != "POST" -> 405
            exchange.requestHeaders.getFirst("X-Companion-Pin") != pin -> 401
            else -> {
                val form = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                received.add(form)
                println(
                    "TV companion stand-in received a playlist: type=${form["type"]} name=${form["name"]} " +
                        "server=${form["server"]} user=${form["user"]} pass=${"*".repeat(form["pass"]?.length ?: 0)}",
                )
                200
            }
        }
        exchange.sendResponseHeaders(status, -1)
        exchange.close()
    }

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate { pair ->
        val key = pair.substringBefore('=')
        val value = pair.substringAfter('=', "")
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    companion object {
        /** Listens on 127.0.0.1:[port]; 0 picks a free port. */
        fun start(pin: String, port: Int = 8089): TvCompanionStubServer {
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "tv-stub").apply { isDaemon = true } }
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val stub = TvCompanionStubServer(http, executor, pin)
            http.createContext("/") { exchange -> stub.handle(exchange) }
            http.executor = executor
            http.start()
            return stub
        }
    }
}
