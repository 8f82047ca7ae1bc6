/*
 * Draws a labelled on/off row whose state lives with the caller: the switch shows [checked] and
 * only reports taps through onCheckedChange, so the caller must store the new value for the switch
 * to move.
 */
package com.solletra.mobile.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.solletra.mobile.R
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.SubText

/** The "hide adult content" row of the Xtream form; the filter applies when the catalogue syncs. */
@Composable
fun AdultContentFilterSwitch(checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weighted column takes all the width the switch leaves, so long titles wrap instead
        // of pushing the switch off the right edge.
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.settings_adult_filter), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.settings_adult_filter_subtitle), style = MaterialTheme.typography.bodySmall, color = SubText)
        }
        // With enabled false the switch is drawn greyed and ignores taps.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = GuideOrange),
        )
    }
}
