/*
 * Builds the settings screen's rows in Compose. SettingRow lays out an icon, a text column and an
 * optional trailing slot. The other helpers either wrap it, as SwitchSettingRow does, or fill its
 * trailing slot (RefreshChip, SyncTrailing, the chevron), or go between rows (RowDivider). Only
 * the row itself ever takes a tap: RefreshChip and the chevron have no click handler of their own.
 */
package com.solletra.mobile.ui.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solletra.mobile.R
import com.solletra.mobile.ui.theme.GuideOrange

/** One settings row: icon, title, optional subtitle and trailing part; clickable when [onClick] is set. */
@Composable
internal fun SettingRow(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    subtitleColor: Color? = null,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The clickable is added only when onClick is non-null, so rows without an action get no
    // ripple and no touch target. It comes before padding, so the whole padded area takes the tap,
    // not just the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative: a null contentDescription leaves the title to describe the row.
        Icon(icon, contentDescription = null, tint = GuideOrange, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column all the width left after the icon and the trailing
        // part. That keeps the trailing part at the right edge and makes long titles wrap instead
        // of pushing it off.
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // Null and empty subtitles are both skipped, so no blank text line is left under the
            // title.
            if (!subtitle.isNullOrEmpty()) {
                // Without a subtitleColor, the subtitle falls back to the theme's
                // onSurfaceVariant.
                Text(
                    subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = subtitleColor ?: MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // Rows without trailing content end at the text column.
        trailing?.invoke()
    }
}

/** A [SettingRow] with a switch; a tap anywhere on the row flips it too. */
@Composable
internal fun SwitchSettingRow(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // When enabled, a row tap passes the negated value to onCheckedChange, the same as tapping the
    // switch. When disabled, onClick is null, so SettingRow adds no clickable and the Switch is
    // greyed out.
    SettingRow(
        icon = icon,
        title = title,
        subtitle = subtitle,
        onClick = if (enabled) ({ onCheckedChange(!checked) }) else null,
        trailing = { Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled) },
    )
}

/** Divider between rows of one card, indented past the row icons. */
@Composable
internal fun RowDivider() {
    // The start indent is 16 dp row padding + 22 dp icon + 16 dp spacer = 54 dp, so the line
    // begins under the text rather than under the icons.
    HorizontalDivider(
        modifier = Modifier.padding(start = 54.dp),
        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
    )
}

/** Trailing part of the refresh row: see [PlaylistSettingsSyncIndicator]. */
@Composable
internal fun SyncTrailing(isSyncing: MutableState<Boolean>) = PlaylistSettingsSyncIndicator(isSyncing).invoke()

/** The refresh row's "Refresh" label; the row itself takes the click. */
@Composable
internal fun RefreshChip() {
    // RoundedCornerShape(50) rounds by 50 percent of the size, giving pill ends. The border comes
    // before padding, so the outline encloses the padded label.
    Text(
        stringResource(R.string.settings_refresh_action),
        color = GuideOrange,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier
            .border(1.dp, GuideOrange, RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}

/** The composable lambdas of the settings screen that capture nothing. */
internal object ComposableSingletonsPlaylistSettingsScreenKt {
    /** Chevron trailing a row that opens something. */
    val rowChevron: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
