/*
 * Lets the user add or edit an M3U playlist from a URL or a picked file. The composable keeps the
 * form in remembered MutableState holders, fills them from the repository when editing, and passes
 * them with the already-resolved message strings to AddM3UTopBarContent, whose result becomes the
 * Scaffold's top bar. save takes the same holders and writes back to them: it sets isSaving and
 * importStatus, which lock the fields and show SavingOverlay, and on failure sets errorMessage,
 * which appears under the form. While isSaving is true, save ignores further calls, so only one
 * import runs at a time.
 */
package com.solletra.mobile.ui.playlist

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Label
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.M3uImporter
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.networking.M3UDownloadException
import com.solletra.mobile.networking.M3UDownloader
import com.solletra.mobile.networking.M3UParser
import com.solletra.mobile.ui.components.BrandBackground
import com.solletra.mobile.ui.components.FormMaxWidth
import com.solletra.mobile.ui.components.ModalSlideContainer
import com.solletra.mobile.ui.components.PlaylistFormField
import com.solletra.mobile.ui.components.PlaylistFormPanel
import com.solletra.mobile.ui.components.SavingOverlay
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds or edits an M3U playlist, read from a URL or from a file picked with the system picker;
 * the channels are imported before the screen reports the playlist as saved.
 */
@Composable
fun AddM3UPlaylistScreen(
    onCancel: () -> Unit,
    onSaved: (playlistId: String) -> Unit,
    editingPlaylistId: String? = null,
) {
    val context = LocalContext.current
    val app = context.applicationContext as SolleTraApp
    val repository = LocalPlaylistRepository.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()
    // These four holders are keyed on editingPlaylistId, so switching to another playlist starts
    // with empty fields. The holders below are not keyed and keep their values across such a
    // switch.
    val editing = remember(editingPlaylistId) { mutableStateOf<Playlist?>(null) }
    val name = remember(editingPlaylistId) { mutableStateOf("") }
    val url = remember(editingPlaylistId) { mutableStateOf("") }
    val localFileUri = remember(editingPlaylistId) { mutableStateOf<Uri?>(null) }
    val isSaving = remember { mutableStateOf(false) }
    // Empty strings mean "no error" and "no step yet".
    val errorMessage = remember { mutableStateOf("") }
    val importStatus = remember { mutableStateOf("") }
    // Reruns whenever editingPlaylistId changes. A null id, or an id the repository cannot find,
    // leaves editing at null, and save then creates a new playlist with a fresh id.
    LaunchedEffect(editingPlaylistId) {
        val playlist = editingPlaylistId?.let { repository.find(it) } ?: return@LaunchedEffect
        editing.value = playlist
        name.value = playlist.name
        // A playlist imported from a file has no source URL, so it reopens with an empty URL field
        // and no picked file. isValid stays false until one of the two is given again.
        url.value = playlist.m3uSourceUrl.orEmpty()
    }
    // A cancelled picker returns null. That keeps any earlier pick rather than clearing it.
    val pickFile = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) localFileUri.value = uri
    }
    // A picked file wins over the URL field.
    val hasLocalFile = localFileUri.value != null
    // Needs a non-blank name and either a file or a non-blank URL. For example, the name "News"
    // with a URL of "  " and no file is invalid.
    val isValid = name.value.isNotBlank() && (hasLocalFile || url.value.isNotBlank())
    // stringResource works only in composition, so every message save needs is resolved here,
    // before the coroutine runs outside composition. This one is the overlay's fallback text.
    val msgImporting = stringResource(R.string.add_m3u_importing)
    val topBar = AddM3UTopBarContent(
        editing, onCancel, isSaving, isValid, focusManager, hasLocalFile,
        stringResource(R.string.add_m3u_reading_file), stringResource(R.string.add_m3u_connecting), scope, context, url,
        stringResource(R.string.add_m3u_parsing), name, repository, stringResource(R.string.add_m3u_saving_with_count), app, onSaved,
        stringResource(R.string.add_m3u_invalid_url), stringResource(R.string.add_m3u_network_error),
        stringResource(R.string.add_m3u_server_error), stringResource(R.string.add_m3u_file_read_failed),
        stringResource(R.string.add_m3u_empty), stringResource(R.string.add_m3u_no_channels),
        errorMessage, importStatus, localFileUri,
    )

    ModalSlideContainer {
        BrandBackground {
            // The Scaffold is transparent so BrandBackground shows behind the form.
            Scaffold(containerColor = Color.Transparent, topBar = { topBar.invoke() }) { padding ->
                Column(
                    Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                        .padding(horizontal = Spacing.lg, vertical = Spacing.sm),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Caps the form's width on wide screens while the outer column centres it.
                    Column(Modifier.widthIn(max = FormMaxWidth), verticalArrangement = Arrangement.spacedBy(Spacing.lg)) {
                        Text(stringResource(R.string.m3u_hint), style = MaterialTheme.typography.bodyMedium, color = SubText)
                        PlaylistFormPanel {
                            PlaylistFormField(
                                value = name.value,
                                onValueChange = { name.value = it },
                                label = stringResource(R.string.add_field_name),
                                icon = Icons.AutoMirrored.Outlined.Label,
                                trailing = {},
                                enabled = !isSaving.value,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next,
                                onImeAction = { focusManager.moveFocus(FocusDirection.Down) },
                            )
                            Text(stringResource(R.string.m3u_section_source), style = MaterialTheme.typography.titleSmall, color = GuideOrange)
                            // Disabled while a file is picked, because the file takes priority.
                            // The typed URL is kept for when the file is removed.
                            PlaylistFormField(
                                value = url.value,
                                onValueChange = { url.value = it },
                                label = stringResource(R.string.m3u_field_url),
                                icon = Icons.Outlined.Link,
                                trailing = {},
                                enabled = !isSaving.value && !hasLocalFile,
                                keyboardType = KeyboardType.Uri,
                                imeAction = ImeAction.Done,
                                onImeAction = { focusManager.clearFocus() },
                            )
                            Text(
                                stringResource(R.string.m3u_or),
                                modifier = Modifier.fillMaxWidth(),
                                color = SubText,
                                textAlign = TextAlign.Center,
                            )
                            // Read once into a local val, so the non-null smart cast holds inside
                            // the else branch.
                            val fileUri = localFileUri.value
                            if (fileUri == null) {
                                OutlinedButton(
                                    onClick = { pickFile.launch(arrayOf("*/*")) },
                                    enabled = !isSaving.value,
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Icon(Icons.Outlined.FolderOpen, contentDescription = null)
                                    Text(stringResource(R.string.m3u_choose_file), modifier = Modifier.padding(start = Spacing.sm))
                                }
                            } else {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Icon(Icons.Outlined.InsertDriveFile, contentDescription = null, tint = GuideOrange)
                                    Column(Modifier.weight(1f).padding(horizontal = Spacing.md)) {
                                        Text(stringResource(R.string.m3u_selected_file), style = MaterialTheme.typography.labelMedium, color = SubText)
                                        // Keyed on fileUri, so the content-resolver query runs
                                        // once per picked file and not on every recomposition.
                                        Text(
                                            remember(fileUri) { displayName(context, fileUri) },
                                            maxLines = 1,
                                            overflow = TextOverflow.Ellipsis,
                                        )
                                    }
                                    // Clearing the file re-enables the URL field.
                                    IconButton(onClick = { localFileUri.value = null }, enabled = !isSaving.value) {
                                        Icon(Icons.Outlined.Close, contentDescription = stringResource(R.string.m3u_remove_file))
                                    }
                                }
                            }
                        }
                        // An empty string means there is no error to show.
                        if (errorMessage.value.isNotEmpty()) {
                            Text(errorMessage.value, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
        // Drawn after BrandBackground inside the container, so it covers the whole form. An empty
        // status falls back to the generic importing text.
        if (isSaving.value) SavingOverlay(importStatus.value.ifEmpty { msgImporting })
    }
}

/** The picked file's name as the picker shows it, else the last part of its URI. */
private fun displayName(context: Context, uri: Uri): String =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment ?: uri.toString()

/**
 * Reads the M3U text from the picked file or downloads it from the URL, parses it, saves the
 * playlist (a new one is added first, an edited one keeps its id and creation time) and imports
 * its channels. Each step shows in [importStatus]; a failure ends in [errorMessage] and leaves the
 * stored catalogue as it was.
 */
internal fun save(
    isValid: Boolean,
    focusManager: FocusManager,
    hasLocalFile: Boolean,
    msgReadingFile: String,
    msgConnecting: String,
    scope: CoroutineScope,
    isSaving: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    importStatus: MutableState<String>,
    context: Context,
    msgParsing: String,
    repository: PlaylistRepository,
    msgSavingFmt: String,
    app: SolleTraApp,
    onSaved: (String) -> Unit,
    msgInvalidUrl: String,
    msgNetworkErrorFmt: String,
    msgServerErrorFmt: String,
    msgFileReadFailed: String,
    msgEmpty: String,
    msgNoChannels: String,
    localFileUri: MutableState<Uri?>,
    url: MutableState<String>,
    editing: MutableState<Playlist?>,
    name: MutableState<String>,
) {
    // Also returns when an import is already running. isSaving is set synchronously, before the
    // coroutine launches, so a second tap in the meantime is ignored.
    if (!isValid || isSaving.value) return
    focusManager.clearFocus()
    errorMessage.value = ""
    isSaving.value = true
    // The first status is shown at once, before the read or download starts.
    importStatus.value = if (hasLocalFile) msgReadingFile else msgConnecting
    scope.launch {
        val existing = editing.value
        // hasLocalFile was captured at composition. The URI is used only if a file was picked
        // then.
        val fileUri = localFileUri.value.takeIf { hasLocalFile }
        // A file leaves no URL to record, so the list shows it as a local file.
        val sourceUrl = if (fileUri != null) null else url.value.trim()
        // Unlocks the form and clears the status, so the user can correct the input and try again.
        fun fail(message: String) {
            errorMessage.value = message
            isSaving.value = false
            importStatus.value = ""
        }
        try {
            val text = if (fileUri != null) {
                try {
                    withContext(Dispatchers.IO) {
                        // A null stream fails the !! and lands in the catch below, as does any
                        // read error. The whole file is read into memory on the IO dispatcher.
                        context.contentResolver.openInputStream(fileUri)!!.bufferedReader().use { it.readText() }
                    }
                } catch (e: Exception) {
                    fail(msgFileReadFailed)
                    return@launch
                }
            } else {
                // sourceUrl is non-null here, because it is null only when a file was picked.
                // Download failures surface as M3UDownloadException, which is caught below.
                M3UDownloader().download(sourceUrl!!)
            }
            importStatus.value = msgParsing
            // Parsing runs on the Default dispatcher, keeping a large list off the main thread.
            val parsed = withContext(Dispatchers.Default) { M3UParser.parse(text) }
            // With zero entries the function stops before any database write, so an edited
            // playlist keeps its old channels.
            if (parsed.isEmpty()) {
                fail(msgNoChannels)
                return@launch
            }
            // The Xtream fields stay empty for an M3U playlist. A file import records a null
            // m3uSourceUrl.
            val playlist = Playlist.create(
                id = existing?.id ?: UUID.randomUUID().toString(),
                name = name.value.trim(),
                serverUrl = "",
                username = "",
                password = "",
                kind = PlaylistKind.M3U,
                createdAt = existing?.createdAt ?: System.currentTimeMillis(),
                m3uSourceUrl = sourceUrl,
            )
            // The parsed entry count fills the format's placeholder.
            importStatus.value = msgSavingFmt.format(parsed.size)
            // replace() updates the playlist row with the catalogue, so a new one must exist first.
            if (existing == null) repository.add(playlist)
            // replace also receives sourceUrl, which is null for a file import.
            M3uImporter(app.database).replace(playlist, parsed, sourceUrl)
            // State is reset before onSaved, so the form is usable again if the screen stays. When
            // editing, onSaved receives the existing id.
            isSaving.value = false
            importStatus.value = ""
            onSaved(playlist.id)
        } catch (e: M3UDownloadException) {
            fail(
                when (e) {
                    is M3UDownloadException.InvalidUrl -> msgInvalidUrl
                    is M3UDownloadException.Network -> msgNetworkErrorFmt.format(e.message)
                    is M3UDownloadException.Server -> msgServerErrorFmt.format(e.code)
                    is M3UDownloadException.Empty -> msgEmpty
                },
            )
        } catch (e: Throwable) {
            // As in the Xtream form: a message-less failure shows its class name.
            fail(e.message ?: e::class.java.simpleName)
        }
    }
}
