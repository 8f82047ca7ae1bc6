// Stand-in for the update server that UpdatePrompt polls; for tests and local runs only. It
// serves a release document (tag_name, body, assets with an .apk browser_download_url) read from
// a data file, release.json beside this file by default, at /dl/mobil.json on this machine.
package com.solletra.mobile.stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class UpdateStubServer private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
) {
    /** How many times the release document was fetched. */
    val requests = AtomicInteger()

    /** The address of the release document, for the solletra.update.url setting. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/dl/mobil.json"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        /** Serves [release] on a free port, or [port]; the file is read on each request. */
        fun start(release: File = defaultRelease(), port: Int = 0): UpdateStubServer {
            val executor = Executors.newCachedThreadPool { r -> Thread(r, "update-stub").apply { isDaemon = true } }
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val stub = UpdateStubServer(http, executor)
            http.createContext("/") { exchange ->
                if (exchange.requestURI.path == "/dl/mobil.json" && exchange.requestMethod == "GET") {
                    stub.requests.incrementAndGet()
                    val bytes = release.readBytes()
                    exchange.responseHeaders.set("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            http.executor = executor
            http.start()
            return stub
        }

        /** stubs/update/release.json, found by walking up from the working directory. */
        fun defaultRelease(): File = XtreamStubServer.fileAbove("stubs/update/release.json")
    }
}
