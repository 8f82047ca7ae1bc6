/*
 * Draws the top app bar of the M3U playlist add or edit screen and forwards its save action.
 * Callers build the class with the screen's state holders, messages, scope and repository, then
 * call invoke() from composition. The title depends on whether editing holds a playlist. The back
 * button runs onCancel, and the Save button runs save() with the values this class holds. While
 * isSaving is true, both buttons are disabled, so the bar offers no way to cancel a running save
 * or start a second one.
 */
package com.solletra.mobile.ui.playlist

import android.content.Context
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.R
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.CoroutineScope

/** Top app bar of [AddM3UPlaylistScreen]: title, cancel button and the save action.
 *  Holds every value the `save()` callback needs. */
internal class AddM3UTopBarContent(
    val editing: MutableState<Playlist?>,
    val onCancel: () -> Unit,
    val isSaving: MutableState<Boolean>,
    val isValid: Boolean,
    val focusManager: FocusManager,
    val hasLocalFile: Boolean,
    val msgReadingFile: String,
    val msgConnecting: String,
    val scope: CoroutineScope,
    val context: Context,
    val url: MutableState<String>,
    val msgParsing: String,
    val name: MutableState<String>,
    val repository: PlaylistRepository,
    val msgSavingFmt: String,
    val app: SolleTraApp,
    val onSaved: (String) -> Unit,
    val msgInvalidUrl: String,
    val msgNetworkErrorFmt: String,
    val msgServerErrorFmt: String,
    val msgFileReadFailed: String,
    val msgEmpty: String,
    val msgNoChannels: String,
    val errorMessage: MutableState<String>,
    val importStatus: MutableState<String>,
    val localFileUri: MutableState<Uri?>,
) {
    /**
     * Must run inside composition. It reads editing.value and isSaving.value, so a change to
     * either recomposes the bar with a new title or new enabled states.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke() {
    TopAppBar(
        title = { Text(stringResource(if (editing.value != null) R.string.add_title_edit else R.string.m3u_title_new)) },
        navigationIcon = {
            IconButton(onClick = onCancel, enabled = !isSaving.value) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Cancel") }
        },
        actions = {
            val onSave: () -> Unit = remember(isValid, focusManager, hasLocalFile, msgReadingFile, msgConnecting, scope, context, url, msgParsing, editing, name, repository, msgSavingFmt, app, onSaved, msgInvalidUrl, msgNetworkErrorFmt, msgServerErrorFmt, msgFileReadFailed, msgEmpty, msgNoChannels) {
                {
                    // The click lambda is remembered against the listed keys and rebuilt only when
                    // one of them changes. url, editing and name are keyed as holder objects, so
                    // edits to their contents do not rebuild it. isSaving, errorMessage,
                    // importStatus and localFileUri are passed to save() but are not keys.
                    save(isValid, focusManager, hasLocalFile, msgReadingFile, msgConnecting, scope, isSaving, errorMessage, importStatus, context, msgParsing, repository, msgSavingFmt, app, onSaved, msgInvalidUrl, msgNetworkErrorFmt, msgServerErrorFmt, msgFileReadFailed, msgEmpty, msgNoChannels, localFileUri, url, editing, name)
                }
            }
            TextButton(onClick = onSave, enabled = isValid && !isSaving.value) { Text("Save") }
        },
    )
}
}
