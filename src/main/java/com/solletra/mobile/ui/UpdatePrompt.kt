/*
 * Checks a remote JSON release descriptor and, when it names a version higher than 1.0.1, shows a
 * dialog that offers the APK download. UpdatePrompt runs fetchRelease on the IO dispatcher, which
 * parses the response into a Release, and isNewer then decides whether to prompt. The result is
 * held in saveable state, so the dialog survives recreation without a second fetch.
 */
package com.solletra.mobile.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.json.JSONException

// Static release descriptor polled for updates.
private const val UPDATE_URL = "https://updates.example/dl/mobil.json"

// A run can point the check elsewhere, e.g. at the stand-in on this machine: solletra.update.url.
private fun updateUrl(): String = System.getProperty("solletra.update.url") ?: UPDATE_URL

/**
 * Shared, lazily built client whose ten-second connect and read timeouts make a dead server fail
 * with an exception rather than hold the check open.
 */
val client: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
}

/**
 * Silent update check: never throws, never shows an error. Only displays a dialog
 * when the server reports a strictly newer version than the installed one; any
 * failure (offline, bad response) leaves the app untouched.
 */
@Composable
fun UpdatePrompt() {
    // A blank URL means no state, no check and no dialog for this composition.
    if (updateUrl().isBlank()) return // OTA not configured
    val ctx = LocalContext.current
    // Saved across configuration changes, so the check in the effect below is not repeated when
    // the activity is recreated.
    var checked by rememberSaveable { mutableStateOf(false) }
    var prompt by rememberSaveable { mutableStateOf<String?>(null) }
    var notes by rememberSaveable { mutableStateOf("") }
    var apkUrl by rememberSaveable { mutableStateOf("") }

    // Keyed on Unit, so it runs once each time this enters composition, and the checked flag stops
    // it from running again after recreation.
    LaunchedEffect(Unit) {
        if (checked) return@LaunchedEffect
        checked = true
        // runCatching turns every exception, including network and JSON errors, into null, so a
        // failed check looks the same as no update.
        val release = withContext(Dispatchers.IO) { runCatching { fetchRelease() }.getOrNull() }
        // 1.0.1 is compared as the installed version, so release 1.0.2 prompts while 1.0.1 or 1.0
        // does not.
        if (release != null && isNewer(release.version, "1.0.1")) {
            notes = release.notes
            apkUrl = release.apkUrl
            // Set last, after the notes and URL that the dialog displays.
            prompt = release.version
        }
    }

    // With no pending version there is nothing to show, and both buttons and dismissal clear
    // prompt, which hides the dialog.
    val version = prompt ?: return
    AlertDialog(
        onDismissRequest = { prompt = null },
        title = { Text(stringResource(R.string.update_title)) },
        text = {
            val body = stringResource(R.string.update_body, version, "1.0.1")
            val full = if (notes.isNotBlank()) "$body\n\n$notes" else body
            Text(full, style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.verticalScroll(rememberScrollState()))
        },
        confirmButton = {
            TextButton(onClick = {
                prompt = null
                runCatching {
                    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and
                    // runCatching swallows the failure when no app can open the URL.
                    ctx.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }) { Text(stringResource(R.string.update_download)) }
        },
        dismissButton = {
            TextButton(onClick = { prompt = null }) { Text(stringResource(R.string.update_later)) }
        },
    )
}

@Throws(IOException::class, JSONException::class)
fun fetchRelease(): Release? {
    val request = Request.Builder().url(updateUrl()).build()
    client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) return null
        // A non-2xx status or missing body yields null, which the caller treats as no update,
        // while malformed JSON throws instead.
        val obj = JSONObject(response.body?.string() ?: return null)
        // A tag of "v1.2.0" becomes "1.2.0", and a missing tag gives an empty string, which is
        // rejected next.
        val latest = obj.optString("tag_name").removePrefix("v")
        if (latest.isBlank()) return null
        val assets = obj.optJSONArray("assets") ?: return null
        // Takes the first asset whose name ends in .apk, and entries that are not objects map to
        // null and are skipped.
        val apk = (0 until assets.length())
            .map { assets.optJSONObject(it) }
            .firstOrNull { it?.optString("name")?.endsWith(".apk") == true }
            ?: return null
        val url = apk.optString("browser_download_url") ?: return null
        // Only ever surface / fetch https artifacts, never http or odd schemes.
        if (!url.startsWith("https://")) return null
        // Notes are capped at 4,000 characters, which bounds the dialog body and the saved state.
        return Release(
            version = latest,
            notes = obj.optString("body").take(4_000),
            apkUrl = url,
        )
    }
}

// Compares dotted numeric versions ("1.0.1") component-wise. Each component keeps
// only its leading digits (e.g. "3-beta" counts as 3); a component without any
// leading digits counts as 0.
fun isNewer(latest: String, installed: String): Boolean {
    val a = latest.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    val b = installed.split(".").map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    // The shorter list is padded with zeros, so 1.0 and 1.0.0 compare equal.
    val n = maxOf(a.size, b.size)
    for (i in 0 until n) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        // The first differing component decides: 1.10 against 1.9 compares 10 with 9 and returns
        // true.
        if (x != y) return x > y
    }
    // Equal versions are not newer.
    return false
}
