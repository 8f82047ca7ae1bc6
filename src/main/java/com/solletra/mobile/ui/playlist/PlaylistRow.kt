/*
 * Draws one saved playlist as a tappable panel with an icon badge, a name, a line with the kind
 * and source, and an overflow menu. Whether the playlist is Xtream decides the badge icon, the
 * kind label and which address is shown. The menu's open flag is local state of this row. Each
 * menu item closes the menu before calling its callback, so the menu is already gone however that
 * callback navigates.
 */
package com.solletra.mobile.ui.playlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.PlaylistPlay
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.model.Playlist
import com.solletra.mobile.model.PlaylistKind
import com.solletra.mobile.ui.components.brandPanel
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.SubText

/**
 * One saved playlist: its name, its kind and where it comes from (server, M3U URL or a local
 * file). A tap opens it; the menu edits or deletes it.
 */
@Composable
fun PlaylistRow(
    playlist: Playlist,
    modifier: Modifier,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // Remembered per row, so the flag survives recomposition but resets when the row leaves
    // composition.
    var menuOpen by remember { mutableStateOf(false) }
    // This flag drives three choices below. For Xtream the source line shows serverUrl as it is.
    // In the source expression the elvis binds only to the M3U branch, so an M3U playlist whose
    // m3uSourceUrl is null reads as the M3U kind label, a dot and then the local-file label.
    val xtream = playlist.kind == PlaylistKind.XTREAM
    // M3U playlists read from a file keep no source URL.
    val source = if (xtream) playlist.serverUrl else playlist.m3uSourceUrl ?: stringResource(R.string.pl_local_file)
    // The caller's modifier comes first. Clickable sits before padding, so the padded area also
    // takes taps. There is no end padding, so the menu button reaches the panel's right edge.
    Row(
        modifier.fillMaxWidth().brandPanel().clickable(onClick = onClick).padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).background(GuideOrange.copy(alpha = 0.18f), CircleShape), contentAlignment = Alignment.Center) {
            // Decorative, so there is no content description; the text beside it names the kind.
            Icon(if (xtream) Icons.Outlined.Tv else Icons.AutoMirrored.Outlined.PlaylistPlay, contentDescription = null, tint = GuideOrange)
        }
        // Weight 1 gives the text column all the width left after the badge and the menu button,
        // so long names and sources are cut off with an ellipsis instead of pushing the button off
        // the row.
        Column(Modifier.weight(1f)) {
            Text(playlist.name, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                stringResource(if (xtream) R.string.pl_type_xtream else R.string.pl_type_m3u) + " · " + source,
                style = MaterialTheme.typography.bodySmall,
                color = SubText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Box {
            // The button handles its own taps, so opening the menu does not also open the
            // playlist.
            IconButton(onClick = { menuOpen = true }) {
                Icon(Icons.Outlined.MoreVert, contentDescription = stringResource(R.string.pl_more), tint = SubText)
            }
            // Dismissing by tapping outside only closes the menu; neither callback runs.
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_edit)) },
                    leadingIcon = { Icon(Icons.Outlined.Edit, contentDescription = null) },
                    onClick = { menuOpen = false; onEdit() },
                )
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.common_delete)) },
                    leadingIcon = { Icon(Icons.Outlined.Delete, contentDescription = null) },
                    onClick = { menuOpen = false; onDelete() },
                )
            }
        }
    }
}
