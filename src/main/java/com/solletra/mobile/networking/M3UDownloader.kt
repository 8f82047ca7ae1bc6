/*
 * Downloads M3U playlist text with OkHttp on the IO dispatcher. Each failure surfaces as an
 * M3UDownloadException, which is itself an IOException: a bad URL, an I/O error, a non-2xx status
 * or a blank body.
 */
package com.solletra.mobile.networking

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** Why an M3U download failed; the UI maps each case to its own text. */
sealed class M3UDownloadException(message: String?, cause: Throwable? = null) : IOException(message, cause) {
    class InvalidUrl : M3UDownloadException("Not an http(s) URL")
    class Network(cause: Throwable) : M3UDownloadException(cause.message ?: cause.javaClass.simpleName, cause)
    class Server(val code: Int) : M3UDownloadException("HTTP $code")
    class Empty : M3UDownloadException("Empty playlist body")
}

/** Downloads M3U playlist text over http(s). */
class M3UDownloader(private val client: OkHttpClient = XtreamApiClient.httpClient) {

    /** The body of [url]; throws [M3UDownloadException]. */
    suspend fun download(url: String): String = withContext(Dispatchers.IO) {
        // The input is trimmed first; toHttpUrlOrNull rejects malformed text and non-http(s)
        // schemes, such as an ftp URL.
        val httpUrl = url.trim().toHttpUrlOrNull() ?: throw M3UDownloadException.InvalidUrl()
        val (code, body) = try {
            // use closes the response; a non-2xx status leaves body null while keeping the status
            // code for the Server case.
            client.newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
                response.code to (if (response.isSuccessful) response.body?.string().orEmpty() else null)
            }
        } catch (e: IOException) {
            // Only I/O errors from the call are wrapped; Server and Empty are thrown outside this
            // try.
            throw M3UDownloadException.Network(e)
        }
        when {
            body == null -> throw M3UDownloadException.Server(code)
            // A 2xx response with a missing or whitespace-only body counts as an empty playlist.
            body.isBlank() -> throw M3UDownloadException.Empty()
            else -> body
        }
    }
}
