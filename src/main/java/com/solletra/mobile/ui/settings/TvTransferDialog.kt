package com.solletra.mobile.ui.settings

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pin
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.components.BrandTextField
import com.solletra.mobile.ui.components.GradientButton
import com.solletra.mobile.ui.theme.guideOrange
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Port used when the typed or scanned address names none.
 */
const val TV_DEFAULT_PORT = 8089

/**
 * Sends the playlist to the TV app's companion server
 * (`POST /xtream`, an application/x-www-form-urlencoded body guarded by the pairing PIN).
 */
@Composable
fun TvTransferDialog(playlist: Playlist, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the preferences are not fetched again on each recomposition; its "address" key
    // is written only after a 200 reply.
    val prefs = remember { context.getSharedPreferences("tv_transfer", Context.MODE_PRIVATE) }
    var address by remember { mutableStateOf(prefs.getString("address", null) ?: "") }
    var pin by remember { mutableStateOf("") }
    // While true, the dialog cannot be dismissed and both buttons are disabled, so only one
    // request runs at a time.
    var sending by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    // Once true, the inputs and send button are hidden, the button reads OK, and the message is
    // shown in guideOrange instead of the error colour.
    var done by remember { mutableStateOf(false) }

    // Resolved during composition because stringResource is composable and cannot be called from
    // the coroutine launched in onClick.
    val sent = stringResource(R.string.tv_transfer_sent)
    val badPin = stringResource(R.string.tv_transfer_bad_pin)
    val notFound = stringResource(R.string.tv_transfer_not_found)
    val badAddress = stringResource(R.string.tv_transfer_bad_address)

    AlertDialog(
        onDismissRequest = { if (!sending) onDismiss() },
        confirmButton = {
            TextButton(onClick = onDismiss, enabled = !sending) {
                // Both labels lead to the same onDismiss; only the wording changes after a
                // successful send.
                Text(stringResource(if (done) R.string.common_ok else R.string.common_cancel))
            }
        },
        icon = { Icon(Icons.Outlined.Tv, contentDescription = null) },
        title = { Text(stringResource(R.string.tv_transfer_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(
                    stringResource(R.string.tv_transfer_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (!done) {
                    // Fill the address by scanning the QR code the TV app shows.
                    OutlinedButton(
                        onClick = {
                            GmsBarcodeScanning.getClient(
                                context,
                                GmsBarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build(),
                            )
                                .startScan()
                                .addOnSuccessListener { barcode -> barcode.rawValue?.let { address = it } }
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(stringResource(R.string.tv_transfer_scan)) }
                    BrandTextField(
                        value = address,
                        onValueChange = { address = it },
                        label = stringResource(R.string.tv_transfer_address),
                        icon = Icons.Outlined.Tv,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                        placeholder = "192.168.1.20",
                    )
                    BrandTextField(
                        value = pin,
                        onValueChange = { pin = it.filter(Char::isDigit).take(6) },
                        label = stringResource(R.string.tv_transfer_pin),
                        icon = Icons.Outlined.Pin,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
                message?.let {
                    Text(
                        it,
                        color = if (done) guideOrange else MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                if (!done) {
                    GradientButton(
                        label = stringResource(R.string.tv_transfer_send),
                        onClick = {
                            val baseUrl = tvBaseUrl(address)
                            if (baseUrl == null) {
                                // Reports the bad address without starting a request, so sending
                                // stays false.
                                message = badAddress
                                return@GradientButton
                            }
                            sending = true
                            message = null
                            scope.launch {
                                // The blocking OkHttp call runs off the main thread; the state
                                // writes after it run back in the composition's scope.
                                val code = withContext(Dispatchers.IO) {
                                    postToTv(baseUrl, pin.trim(), playlist)
                                }
                                sending = false
                                // 200 means stored, 401 means the TV rejected the PIN, and every
                                // other code falls to not-found, including -1 from a failed
                                // request.
                                when (code) {
                                    200 -> {
                                        // Saves the trimmed text the user entered rather than the
                                        // normalized URL, so the field shows the same text next
                                        // time.
                                        prefs.edit().putString("address", address.trim()).apply()
                                        done = true
                                        message = sent
                                    }
                                    401 -> message = badPin
                                    else -> message = notFound
                                }
                            }
                        },
                        enabled = pin.length == 6 && address.isNotBlank() && !sending,
                    )
                }
            }
        },
    )
}

/** The TV's base URL from what the user typed or scanned, or null when it can't be one. */
fun tvBaseUrl(input: String): String? {
    val typed = input.trim().trimEnd('/')
    if (typed.isEmpty()) return null
    val base = if (typed.startsWith("http://") || typed.startsWith("https://")) typed else "http://$typed"
    val url = base.toHttpUrlOrNull() ?: return null
    val port = if (base.substringAfter("://").contains(':')) url.port else TV_DEFAULT_PORT
    // Any path or query in the input is dropped; only scheme, host and port are kept.
    return "${url.scheme}://${url.host}:$port"
}

/** Posts the playlist; returns the HTTP status, or -1 when the request fails. */
private fun postToTv(baseUrl: String, pin: String, playlist: Playlist): Int = runCatching {
    // FormBody URL-encodes each field, so names or passwords with spaces or symbols arrive intact.
    val body = FormBody.Builder()
        .add("type", "xtream")
        .add("name", playlist.name)
        .add("server", playlist.serverUrl)
        .add("user", playlist.username)
        .add("pass", playlist.password)
        .build()
    // The PIN travels only in this header; a 401 reply to it is what the dialog shows as a wrong
    // PIN.
    val request = Request.Builder()
        .url("$baseUrl/xtream")
        .header("X-Companion-Pin", pin)
        .post(body)
        .build()
    // A fresh client is built for each send, with a 5 s connect and 10 s read timeout, so an
    // unreachable TV fails quickly. use closes the response, and runCatching turns any thrown
    // exception into -1.
    OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
        .newCall(request)
        .execute()
        .use { it.code }
}.getOrDefault(-1)
