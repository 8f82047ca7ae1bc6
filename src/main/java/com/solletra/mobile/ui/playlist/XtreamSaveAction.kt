/*
 * Bundles the arguments of save into a no-argument function object, so a caller can run the Xtream
 * save from a single callback such as an onClick. The MutableState fields are passed on as the
 * holders themselves, so save gets the holders rather than copies of their values. The plain
 * values, such as isValid and the message strings, are fixed when the object is built. A new
 * instance is needed when they change.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository
import com.solletra.mobile.model.Playlist
import kotlinx.coroutines.CoroutineScope

/** A reference to [save] with all the values and state it captures. */
class XtreamSaveAction(
    private val isValid: Boolean,
    private val focusManager: FocusManager,
    private val verifyingMessage: String,
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val progressMessage: MutableState<String?>,
    private val repository: PlaylistRepository,
    private val onSaved: (String) -> Unit,
    private val saveFailedMessage: String,
    private val authFailedMessage: String,
    private val contentStore: PlaylistContentStore,
    private val editing: MutableState<Playlist?>,
    private val name: MutableState<String>,
    private val defaultName: String,
    private val serverUrl: MutableState<String>,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val filterAdultContent: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Arguments go by position in save's order. Several neighbours share a type, such as the two
     * failure messages and the four string states. Swapping any pair still compiles and silently
     * mixes up their meaning.
     */
    override fun invoke() = save(
        isValid, focusManager, verifyingMessage, scope,
        isSaving, errorMessage, progressMessage, repository, onSaved,
        saveFailedMessage, authFailedMessage, contentStore,
        editing, name, defaultName, serverUrl, username, password,
        filterAdultContent,
    )
}
