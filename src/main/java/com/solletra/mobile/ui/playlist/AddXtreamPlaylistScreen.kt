/*
 * Runs the form for adding or editing an Xtream playlist and the save routine behind it. The
 * composable keeps each form value in a MutableState and hands these holders, along with the
 * repository, the content store and pre-resolved strings, to the save call. Save runs in a
 * coroutine: it builds a trimmed Playlist, checks the login with the provider only when server,
 * user, password or the adult filter differ from the stored copy, then persists and syncs. Every
 * path through save writes the shared saving, progress and error holders, which drive the overlay,
 * the disabled controls and the error dialog.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.ui.LocalPlaylistContentStore
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.components.AdultContentFilterSwitch
import com.solletra.mobile.ui.components.BrandBackground
import com.solletra.mobile.ui.components.FormMaxWidth
import com.solletra.mobile.ui.components.ModalSlideContainer
import com.solletra.mobile.ui.components.PlaylistActionButton
import com.solletra.mobile.ui.components.PlaylistFormField
import com.solletra.mobile.ui.components.PlaylistFormPanel
import com.solletra.mobile.ui.components.SavingOverlay
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sign in to an Xtream Codes server: trims the login fields, verifies them
 * against the provider when they changed, saves the playlist, then syncs its
 * content library before leaving the screen.
 */
@Composable
fun AddXtreamPlaylistScreen(
    onCancel: () -> Unit,
    onSaved: (playlistId: String) -> Unit,
    editingPlaylistId: String? = null
) {
    // Both stores come from composition locals, so whichever repository and content store the
    // enclosing tree provides are the ones save writes to.
    val playlistRepository: PlaylistRepository = LocalPlaylistRepository.current
    val contentStore: PlaylistContentStore = LocalPlaylistContentStore.current
    // Keyed on editingPlaylistId, so a different id starts again from null. A null id means a new
    // playlist, and the holder stays null.
    val editing = remember(editingPlaylistId) {
        mutableStateOf<Playlist?>(null)
    }
    var editingPlaylist by editing
    // Loads the stored playlist for the given id. Until find returns, editingPlaylist is null and
    // the fields show new-playlist defaults. If find finds nothing, the form stays in add mode.
    LaunchedEffect(editingPlaylistId) {
        editingPlaylist = editingPlaylistId?.let { playlistId ->
            playlistRepository.find(playlistId)
        }
    }
    // Each field is keyed on the loaded playlist's id. When the load finishes, the key changes
    // from null to the real id, and the fields are rebuilt from the stored values. Anything typed
    // before the load ends is discarded.
    val nameState = remember(editingPlaylist?.id) {
        mutableStateOf(editingPlaylist?.name.orEmpty())
    }
    var name by nameState
    val serverUrlState = remember(editingPlaylist?.id) {
        // A new playlist starts with the scheme prefilled. canSave treats this exact text as
        // empty.
        mutableStateOf(editingPlaylist?.serverUrl ?: "http://")
    }
    var serverUrl by serverUrlState
    val usernameState = remember(editingPlaylist?.id) {
        mutableStateOf(editingPlaylist?.username.orEmpty())
    }
    var username by usernameState
    val passwordState = remember(editingPlaylist?.id) {
        mutableStateOf(editingPlaylist?.password.orEmpty())
    }
    var password by passwordState
    val filterAdultContentState = remember(editingPlaylist?.id) {
        mutableStateOf(editingPlaylist?.filterAdultContent ?: false)
    }
    var filterAdultContent by filterAdultContentState
    // These holders have no key, so the visibility toggle, the saving flag and any messages
    // survive the playlist load resetting the fields.
    var passwordVisible by remember { mutableStateOf(false) }
    val isSavingState = remember { mutableStateOf(false) }
    var isSaving by isSavingState
    val progressMessageState = remember { mutableStateOf<String?>(null) }
    val progressMessage by progressMessageState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    var errorMessage by errorMessageState
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    // Used both as the name field's placeholder and as the stored name when the typed name trims
    // to empty.
    val defaultName = stringResource(R.string.add_field_name_default)
    // Checks the raw, untrimmed text. For example, a username of "  " is blank, so saving stays
    // disabled. Save trims every value later.
    val canSave = serverUrl.isNotBlank() && serverUrl != "http://" &&
        username.isNotBlank() && password.isNotBlank()

    // These strings are resolved here, during composition, because stringResource is composable
    // and save runs later, inside a coroutine.
    val verifyingMessage = stringResource(R.string.add_xtream_verifying)
    val authFailedMessage = stringResource(R.string.add_xtream_auth_failed)
    val saveFailedMessage = stringResource(R.string.add_xtream_save_failed)

    // The button and the password field's Done action both run this one save.
    val save = XtreamSaveAction(
        canSave, focusManager, verifyingMessage, scope,
        isSavingState, errorMessageState, progressMessageState, playlistRepository, onSaved,
        saveFailedMessage, authFailedMessage, contentStore,
        editing, nameState, defaultName, serverUrlState, usernameState, passwordState,
        filterAdultContentState,
    )

    // The overlay and the error dialog are emitted after the form inside the same container, so
    // they draw over it.
    ModalSlideContainer {
        BrandBackground {
            Column(Modifier.fillMaxSize()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = Spacing.sm, vertical = Spacing.xs)) {
                    // Closing is blocked while a save is running. The save coroutine lives in this
                    // screen's remembered scope, and leaving the screen would cancel that scope.
                    IconButton(onClick = onCancel, enabled = !isSaving) {
                        Icon(Icons.Filled.Close, contentDescription = null, tint = SubText)
                    }
                }
                // weight(1f) gives the list all the height left below the close row, so the form
                // scrolls inside it.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(
                        start = Spacing.lg, end = Spacing.lg, top = Spacing.sm, bottom = 72.dp
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The whole form is one list item, so it scrolls as a single block, centred
                    // and capped at FormMaxWidth.
                    item {
                        Column(
                            Modifier.widthIn(max = FormMaxWidth),
                            verticalArrangement = Arrangement.spacedBy(Spacing.lg)
                        ) {
                            PlaylistLockBadge()
                            SecureStoreSection()
                            PlaylistFormPanel {
                                // Each field's Next action moves focus to the field below. This
                                // chain runs name, server, username, then password.
                                PlaylistFormField(
                                    value = name,
                                    onValueChange = { name = it },
                                    label = stringResource(R.string.add_field_name),
                                    placeholder = defaultName,
                                    icon = Icons.Filled.Tv,
                                    trailing = {},
                                    enabled = !isSaving,
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Next,
                                    onImeAction = { focusManager.moveFocus(FocusDirection.Down) }
                                )
                                // Uses the URI keyboard. The value is stored trimmed, with no
                                // other normalisation.
                                PlaylistFormField(
                                    value = serverUrl,
                                    onValueChange = { serverUrl = it },
                                    label = stringResource(R.string.add_field_server),
                                    placeholder = stringResource(R.string.add_field_server_placeholder),
                                    icon = Icons.Filled.Language,
                                    trailing = {},
                                    enabled = !isSaving,
                                    keyboardType = KeyboardType.Uri,
                                    imeAction = ImeAction.Next,
                                    onImeAction = { focusManager.moveFocus(FocusDirection.Down) }
                                )
                                PlaylistFormField(
                                    value = username,
                                    onValueChange = { username = it },
                                    label = stringResource(R.string.add_field_username),
                                    icon = Icons.Filled.Person,
                                    trailing = {},
                                    enabled = !isSaving,
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Next,
                                    onImeAction = { focusManager.moveFocus(FocusDirection.Down) }
                                )
                                // The eye button flips passwordVisible, which both swaps the icon
                                // and turns isSecure off or on.
                                PlaylistFormField(
                                    value = password,
                                    onValueChange = { password = it },
                                    label = stringResource(R.string.add_field_password),
                                    icon = Icons.Filled.Lock,
                                    trailing = {
                                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                            Icon(
                                                if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                                contentDescription = null,
                                                tint = SubText
                                            )
                                        }
                                    },
                                    isSecure = !passwordVisible,
                                    enabled = !isSaving,
                                    keyboardType = KeyboardType.Password,
                                    imeAction = ImeAction.Done,
                                    onImeAction = { if (canSave) save() }
                                )
                                // A change here alone still counts as a credential change in save,
                                // so toggling the filter triggers a fresh check with the provider
                                // and a sync.
                                AdultContentFilterSwitch(
                                    checked = filterAdultContent,
                                    enabled = !isSaving,
                                    onCheckedChange = { filterAdultContent = it }
                                )
                            }
                            // Disabled while invalid or already saving. isLoading shows progress
                            // on the button during the save.
                            PlaylistActionButton(
                                text = stringResource(R.string.common_save),
                                icon = Icons.Filled.Save,
                                enabled = canSave && !isSaving,
                                isLoading = isSaving,
                                modifier = Modifier.widthIn(min = 220.dp, max = 360.dp),
                                onClick = { save() }
                            )
                            Spacer(Modifier.height(Spacing.md))
                        }
                    }
                }
            }
        }
        // Shows the latest sync message. Before the first message arrives, it falls back to the
        // verifying text.
        if (isSaving) {
            SavingOverlay(progressMessage ?: verifyingMessage)
        }
        // The dialog stays up until dismissed or OK is pressed, and both clear the error. The
        // title reads as a save failure even when the message is the authentication failure.
        errorMessage?.let { msg ->
            AlertDialog(
                onDismissRequest = { errorMessage = null },
                confirmButton = {
                    TextButton(
                        onClick = { errorMessage = null },
                        content = { Text(stringResource(R.string.common_ok)) }
                    )
                },
                title = { Text(stringResource(R.string.add_xtream_save_failed)) },
                text = { Text(msg) }
            )
        }
    }
}

/**
 * Signs in and saves the Xtream form: the one save behind [AddXtreamPlaylistScreen] (through
 * [XtreamSaveAction]) and [AddXtreamPlaylistLoginPanel]. The holders are read when it runs.
 */
internal fun save(
    isValid: Boolean,
    focusManager: FocusManager,
    verifyingMessage: String,
    scope: CoroutineScope,
    isSaving: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    progressMessage: MutableState<String?>,
    repository: PlaylistRepository,
    onSaved: (String) -> Unit,
    saveFailedMessage: String,
    authFailedMessage: String,
    contentStore: PlaylistContentStore,
    editing: MutableState<Playlist?>,
    name: MutableState<String>,
    defaultName: String,
    serverUrl: MutableState<String>,
    username: MutableState<String>,
    password: MutableState<String>,
    filterAdultContent: MutableState<Boolean>,
) {
    // Guards against a second tap or Done press while a save is in flight. isValid is the value
    // passed in at call time, not a fresh check.
    if (!isValid || isSaving.value) return
    // Ends text-field focus so no field keeps editing while the overlay is up.
    focusManager.clearFocus()
    errorMessage.value = null
    // Set before the coroutine starts, so the controls disable and the overlay appears at once.
    isSaving.value = true
    progressMessage.value = verifyingMessage
    scope.launch {
        // Read inside the coroutine, so it holds the playlist as loaded when the save actually
        // runs.
        val existing = editing.value
        // When editing, the id and creation time are kept. A new playlist gets a random UUID and
        // the current time. Every text value is trimmed, so a name of "  " becomes defaultName.
        val playlist = Playlist.create(
            id = existing?.id ?: UUID.randomUUID().toString(),
            name = name.value.trim().ifEmpty { defaultName },
            serverUrl = serverUrl.value.trim(),
            username = username.value.trim(),
            password = password.value.trim(),
            kind = PlaylistKind.XTREAM,
            filterAdultContent = filterAdultContent.value,
            createdAt = existing?.createdAt ?: System.currentTimeMillis()
        )
        // A rename alone does not count. For example, changing the name from "Home" to "Den" with
        // the same server, user, password and filter skips the provider check and the sync.
        val credentialsChanged = existing == null ||
            playlist.serverUrl != existing.serverUrl ||
            playlist.username != existing.username ||
            playlist.password != existing.password ||
            playlist.filterAdultContent != existing.filterAdultContent

        // Changes to the name only: the stored record is updated and the screen completes without
        // any network call.
        if (!credentialsChanged) {
            try {
                repository.update(playlist)
                isSaving.value = false
                progressMessage.value = null
                onSaved(playlist.id)
            } catch (e: Throwable) {
                // With no exception message, the generic save-failed text is shown instead.
                errorMessage.value = e.message ?: saveFailedMessage
                isSaving.value = false
                progressMessage.value = null
            }
            // Ends the coroutine here so the verify path below never runs for a name-only edit.
            return@launch
        }

        // From here on, any exception in verify, persist or sync ends in the single catch below.
        try {
            val client = XtreamApiClient(playlist)
            val auth = client.verify()
            // Only an auth value of exactly 1 passes. A missing userInfo or auth field fails the
            // same way, and nothing is stored.
            if (auth.userInfo?.auth != 1) {
                errorMessage.value = authFailedMessage
                isSaving.value = false
                progressMessage.value = null
                return@launch
            }
            // An existing playlist is updated under its kept id, and a new one is added. This
            // happens only after the provider accepted the login.
            if (existing != null) {
                repository.update(playlist)
            } else {
                repository.add(playlist)
            }
            // Runs after the playlist is stored. Each progress message replaces the overlay text.
            // If the sync throws, the playlist stays stored, onSaved is not called, and the error
            // dialog appears.
            contentStore.syncFromNetworkReplacingLocal(playlist) { message ->
                progressMessage.value = message
            }
            // The saving flag and the progress text are cleared on every exit. Without this, the
            // overlay would stay up and the guard at the top would block any retry.
            isSaving.value = false
            progressMessage.value = null
            onSaved(playlist.id)
        } catch (e: Throwable) {
            // Unlike the update path, a missing message falls back to the exception's class name
            // rather than the save-failed text.
            errorMessage.value = e.message ?: e::class.java.simpleName
            isSaving.value = false
            progressMessage.value = null
        }
    }
}
