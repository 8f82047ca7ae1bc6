/*
 * Draws the Xtream login form for adding or editing a playlist, keeping every value in state
 * holders owned by the caller. The class is built once with those holders, the messages and the
 * services. Invoking it as a composable draws a title, a hint, four text fields and a submit
 * button. Each field writes straight back into its MutableState through StateValueSetter, so the
 * caller sees edits without any return value. Pressing Done on the server field or tapping the
 * button passes every holder and service to save, which runs the rest of the flow.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Label
import androidx.compose.material.icons.outlined.Dns
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.solletra.mobile.R
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.components.BrandTextField
import com.solletra.mobile.ui.components.GradientButton
import com.solletra.mobile.ui.components.brandPanel

import kotlinx.coroutines.CoroutineScope

/**
 * The class keeps no state of its own. isValid, verifyingMessage and the two failure messages are
 * plain values fixed at construction, so they change only with a new instance. The MutableState
 * parameters are shared with the caller and read during composition.
 */
class AddXtreamPlaylistLoginPanel(
    private val focusManager: FocusManager,
    private val name: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val serverUrl: MutableState<String>,
    private val isValid: Boolean,
    private val verifyingMessage: String,
    private val scope: CoroutineScope,
    private val editing: MutableState<Playlist?>,
    private val defaultName: String,
    private val filterAdultContent: MutableState<Boolean>,
    private val repository: PlaylistRepository,
    private val onSaved: (String) -> Unit,
    private val saveFailedMessage: String,
    private val authFailedMessage: String,
    private val contentStore: PlaylistContentStore,
    private val passwordVisible: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val progressMessage: MutableState<String?>,
) {
    /**
     * The operator lets an instance be called like a composable function, as panel().
     */
    @Composable
    operator fun invoke() {
        // Caches the submit lambda across recompositions. The keys are the state holders
        // themselves, not their values, so typing into a field does not rebuild the lambda, while
        // a new isValid or message value does.
        val onDone: () -> Unit = remember(
            isValid,
            focusManager,
            verifyingMessage,
            scope,
            editing,
            name,
            defaultName,
            serverUrl,
            username,
            password,
            filterAdultContent,
            repository,
            onSaved,
            saveFailedMessage,
            authFailedMessage,
            contentStore,
        ) {
            {
                // Holders are passed rather than their current strings, so save can read the text
                // the user has typed by the time it runs.
                save(
                    isValid = isValid,
                    focusManager = focusManager,
                    verifyingMessage = verifyingMessage,
                    scope = scope,
                    isSaving = isSaving,
                    errorMessage = errorMessage,
                    progressMessage = progressMessage,
                    repository = repository,
                    onSaved = onSaved,
                    saveFailedMessage = saveFailedMessage,
                    authFailedMessage = authFailedMessage,
                    contentStore = contentStore,
                    editing = editing,
                    name = name,
                    defaultName = defaultName,
                    serverUrl = serverUrl,
                    username = username,
                    password = password,
                    filterAdultContent = filterAdultContent
                )
            }
        }
        // The button uses this lambda; it makes the same save call under the same keys as onDone.
        val onSaveClick: () -> Unit = remember(
            isValid,
            focusManager,
            verifyingMessage,
            scope,
            editing,
            name,
            defaultName,
            serverUrl,
            username,
            password,
            filterAdultContent,
            repository,
            onSaved,
            saveFailedMessage,
            authFailedMessage,
            contentStore,
        ) {
            {
                save(
                    isValid = isValid,
                    focusManager = focusManager,
                    verifyingMessage = verifyingMessage,
                    scope = scope,
                    isSaving = isSaving,
                    errorMessage = errorMessage,
                    progressMessage = progressMessage,
                    repository = repository,
                    onSaved = onSaved,
                    saveFailedMessage = saveFailedMessage,
                    authFailedMessage = authFailedMessage,
                    contentStore = contentStore,
                    editing = editing,
                    name = name,
                    defaultName = defaultName,
                    serverUrl = serverUrl,
                    username = username,
                    password = password,
                    filterAdultContent = filterAdultContent
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .brandPanel()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A non-null editing playlist selects the edit title, and null selects the
            // new-playlist title.
            Text(
                text = stringResource(if (editing.value != null) R.string.add_title_edit else R.string.add_title_new),
                style = MaterialTheme.typography.titleLarge,
            )
            Text(
                text = stringResource(R.string.add_hint),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Moving focus down follows the column order, so Next goes from name to username, then
            // to password, then to server.
            val onNext: () -> Unit = remember(focusManager) {
                { focusManager.moveFocus(FocusDirection.Down) }
            }
            // Words capitalization starts each word of the display name in upper case.
            BrandTextField(
                value = name.value,
                onValueChange = StateValueSetter(name),
                label = stringResource(R.string.add_field_name),
                icon = Icons.AutoMirrored.Outlined.Label,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { onNext() })
            )
            BrandTextField(
                value = username.value,
                onValueChange = StateValueSetter(username),
                label = stringResource(R.string.add_field_username),
                icon = Icons.Outlined.Person,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { onNext() })
            )
            // The Password keyboard type only picks the IME layout. Masking comes from
            // visualTransformation: a true passwordVisible shows plain text, and false hides each
            // character through PasswordVisualTransformation.
            BrandTextField(
                value = password.value,
                onValueChange = StateValueSetter(password),
                label = stringResource(R.string.add_field_password),
                icon = Icons.Outlined.Lock,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { onNext() }),
                visualTransformation = if (passwordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                trailingIcon = { PasswordVisibilityToggle(passwordVisible = passwordVisible) }
            )
            // The server field is last, so its Done action submits through onDone instead of
            // moving focus.
            BrandTextField(
                value = serverUrl.value,
                onValueChange = StateValueSetter(serverUrl),
                label = stringResource(R.string.add_field_server),
                icon = Icons.Outlined.Dns,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone() })
            )

            // Together with the column's 14 dp spacing on both sides, this leaves 14 + 4 + 14 = 32
            // dp between the server field and the button.
            Spacer(Modifier.height(4.dp))
            // The button reads Save when editing and the sign-in text otherwise. It is enabled
            // only when the form is valid and no save is running; for example, isValid true with
            // isSaving true keeps it disabled, which blocks a repeat tap while a save is underway.
            GradientButton(
                label = stringResource(if (editing.value != null) R.string.common_save else R.string.add_sign_in),
                onClick = { onSaveClick() },
                enabled = isValid && !isSaving.value
            )
        }
    }
}
