/*
 * Lists the saved playlists from the repository and hosts two overlays driven by screen state: a
 * bottom sheet for choosing which kind of playlist to add, and a dialog that confirms a delete.
 * The header button and the empty state both set the sheet flag. Picking an option hides the
 * sheet, clears the flag and then calls the matching add callback. The list receives the delete
 * holder; once it holds a playlist the dialog appears, and confirming clears it and removes that
 * playlist in a coroutine.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.PlaylistPlay
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.ui.components.BrandBackground
import com.solletra.mobile.ui.components.GradientButton
import com.solletra.mobile.ui.LocalPlaylistRepository
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.Spacing
import com.solletra.mobile.ui.theme.SubText
import kotlinx.coroutines.launch

/**
 * The saved playlists (Xtream and M3U). A tap opens one; its menu edits or deletes it (after a
 * confirmation). The header's add button and the empty state offer both kinds in a sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistScreen(
    onAddXtream: () -> Unit,
    onAddM3u: () -> Unit,
    onEditXtream: (String) -> Unit,
    onEditM3u: (String) -> Unit,
    onPlaylistClick: (String) -> Unit,
) {
    // The repository comes from a composition local, so this screen must sit under a provider of
    // it.
    val repository = LocalPlaylistRepository.current
    // remember(repository) keeps one flow across recompositions, so collection is not restarted
    // each time. Until the flow emits, the list is empty and the empty state shows.
    val playlists = remember(repository) { repository.observeAll() }.collectAsState(initial = emptyList())
    // Null means no delete is pending; a playlist here shows the confirmation dialog below.
    val playlistToDelete = remember { mutableStateOf<Playlist?>(null) }
    var showNewSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope is tied to the screen's composition; its coroutines are cancelled when the screen
    // leaves it.
    val scope = rememberCoroutineScope()

    BrandBackground {
        Column(Modifier.fillMaxSize().systemBarsPadding().padding(horizontal = Spacing.lg)) {
            Row(Modifier.fillMaxWidth().padding(vertical = Spacing.md), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.app_name),
                    style = MaterialTheme.typography.headlineSmall,
                    color = GuideOrange,
                    modifier = Modifier.weight(1f),
                )
                // Sets the same flag as the empty state's button, so both open the same sheet.
                IconButton(onClick = { showNewSheet = true }, content = ComposableSingletonsPlaylistScreenKt.addPlaylistIcon)
            }
            if (playlists.value.isEmpty()) {
                EmptyPlaylists(onAdd = { showNewSheet = true })
            } else {
                // PlaylistList's result is applied to this Column's scope. It gets
                // playlistToDelete, so a row's delete action can open the dialog below.
                PlaylistList(playlists, onPlaylistClick, onEditXtream, onEditM3u, onAddXtream, playlistToDelete)(this)
            }
        }
    }

    if (showNewSheet) {
        // The sheet slides away before the form opens.
        val choose: (() -> Unit) -> Unit = { open ->
            scope.launch {
                // hideSheet runs before the flag is cleared. Clearing showNewSheet first would
                // drop the sheet from composition at once.
                hideSheet(sheetState)
                showNewSheet = false
                // The add callback runs last, once the sheet is hidden and removed.
                open()
            }
        }
        // Swiping the sheet down or tapping outside it only clears the flag; no add callback runs.
        ModalBottomSheet(onDismissRequest = { showNewSheet = false }, sheetState = sheetState) {
            Column(Modifier.padding(bottom = Spacing.lg)) {
                NewPlaylistOption(Icons.Outlined.Tv, ComposableSingletonsPlaylistScreenKt.xtreamOptionTitle, ComposableSingletonsPlaylistScreenKt.xtreamOptionSubtitle) {
                    choose(onAddXtream)
                }
                NewPlaylistOption(Icons.AutoMirrored.Outlined.PlaylistPlay, ComposableSingletonsPlaylistScreenKt.m3uOptionTitle, ComposableSingletonsPlaylistScreenKt.m3uOptionSubtitle) {
                    choose(onAddM3u)
                }
            }
        }
    }

    // The target is captured here, so the confirm handler can clear the state to close the dialog
    // and still remove that playlist. Dismissing the dialog or pressing Cancel only clears the
    // state, so nothing is removed.
    playlistToDelete.value?.let { target ->
        AlertDialog(
            onDismissRequest = { playlistToDelete.value = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        playlistToDelete.value = null
                        scope.launch { removePlaylist(repository, target) }
                    },
                    content = ComposableSingletonsPlaylistScreenKt.deleteConfirmLabel,
                )
            },
            dismissButton = {
                TextButton(onClick = { playlistToDelete.value = null }, content = ComposableSingletonsPlaylistScreenKt.deleteCancelLabel)
            },
            title = ComposableSingletonsPlaylistScreenKt.deleteDialogTitle,
            text = ComposableSingletonsPlaylistScreenKt.deleteDialogText,
        )
    }
}

/**
 * Takes the leftover height of the screen column through weight and centres an icon, a message, a
 * hint and an add button in it.
 */
@Composable
private fun ColumnScope.EmptyPlaylists(onAdd: () -> Unit) {
    Column(
        Modifier.weight(1f).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.AutoMirrored.Outlined.PlaylistPlay, contentDescription = null, tint = SubText, modifier = Modifier.size(56.dp))
        Spacer(Modifier.height(Spacing.md))
        Text(stringResource(R.string.empty_no_playlists), style = MaterialTheme.typography.titleMedium)
        Text(
            stringResource(R.string.pl_empty_hint),
            style = MaterialTheme.typography.bodyMedium,
            color = SubText,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(Spacing.lg))
        GradientButton(label = stringResource(R.string.empty_add_playlist), onClick = onAdd, leadingIcon = Icons.Rounded.Add)
    }
}

/**
 * One option row in the sheet. The transparent container lets the sheet's colour show through, and
 * padding placed after clickable keeps the padded area tappable.
 */
@Composable
private fun NewPlaylistOption(
    icon: ImageVector,
    headline: @Composable () -> Unit,
    supporting: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    ListItem(
        headlineContent = headline,
        supportingContent = supporting,
        leadingContent = { Icon(icon, contentDescription = null, tint = GuideOrange) },
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = Spacing.sm),
    )
}
