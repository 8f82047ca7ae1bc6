/*
 * Draws the playlists section inside a caller's Column: a title, a scrolling list of playlist
 * rows, then the add button. The state, the callbacks and the shared deletion-target state are
 * held as fields, so the caller only calls invoke with its ColumnScope. Each row gets the same
 * callbacks and the same playlistToDelete state.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.components.GradientButton

/**
 * The saved-playlist list with its section title and the "New login" button.
 */
class PlaylistList(
    private val playlists: State<List<Playlist>>,
    private val onOpenPlaylist: (String) -> Unit,
    private val onEditXtream: (String) -> Unit,
    private val onEditM3u: (String) -> Unit,
    private val onAddXtream: () -> Unit,
    private val playlistToDelete: MutableState<Playlist?>,
) {


    /**
     * Renders the section title, a LazyColumn of [PlaylistRow] rows keyed by
     * playlist id, and the "New login" button under it.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text(
            text = stringResource(R.string.screen_playlists),
            modifier = Modifier.padding(start = 4.dp, bottom = 10.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        // weight(1f) gives the list whatever height the title and button leave over, so the button
        // stays visible below the list instead of being pushed off screen by a long list.
        LazyColumn(
            // The weight comes from the enclosing ColumnScope receiver.
            modifier = scope.run { Modifier.weight(1f) },
            // The item-emission lambda is remembered so it stays stable
            // across recompositions.
            content = remember(playlists, onOpenPlaylist, onEditXtream, onEditM3u) {
                {
                    // The value is read inside the lambda, not outside, so the remembered lambda
                    // can stay the same while the list changes; the read happens whenever the lazy
                    // list evaluates its content.
                    val list = playlists.value
                    // The count, key, content type and row content all take this one list
                    // snapshot, so for three playlists, index 0 to 2 resolves against the same
                    // entries in every lookup.
                    items(
                        list.size,
                        key = ItemKeyAt(PlaylistIdKey(), list),
                        contentType = ItemContentTypeAt(NullContentType(), list),
                    ) { index ->
                        PlaylistListItemContent(
                            list,
                            onOpenPlaylist, onEditXtream, onEditM3u,
                            playlistToDelete,
                        )(this, index)
                    }
                }
            },
            verticalArrangement = Arrangement.spacedBy(12.dp),
        )
        // This button is outside the weighted list, so it takes its own height and is not
        // scrolled.
        GradientButton(
            label = stringResource(R.string.pl_new_login),
            onClick = onAddXtream,
            leadingIcon = Icons.Rounded.Add,
            modifier = Modifier.padding(vertical = 16.dp),
        )

    }
}
