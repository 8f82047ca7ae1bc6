/*
 * Draws one row of a lazy channel list, chosen by an index into items. The channel at that index
 * is compared by ref with currentRef, and that one flag sets the background, the number's colour
 * and the name's weight. Tapping anywhere in the padded row passes that channel's ref to onPick.
 */
package com.solletra.mobile.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solletra.mobile.ui.theme.GuideOrange

/**
 * Holds the list, the selected ref and the pick callback that every row drawn from this object
 * shares.
 */
class ChannelRow(
    val items: List<PlayerViewModel.ZapChannel>,
    val currentRef: String,
    val onPick: (String) -> Unit,
) {
    /**
     * Expects index to lie within items, because the channel is read with items[index] and no
     * bounds check.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val channel = items[index]
        // Matching is by ref only, so any entry whose ref equals currentRef gets the highlight.
        val isCurrent = channel.ref == currentRef
        // The current channel gets an orange highlight and bolder name.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isCurrent) GuideOrange.copy(alpha = 0.22f) else Color.Transparent)
                .clickable { onPick(channel.ref) }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 36dp width keeps logos lined up whatever the number's digit count, such as
            // 7 beside 107.
            Text(
                text = channel.number.toString(),
                modifier = Modifier.width(36.dp),
                color = if (isCurrent) GuideOrange else Color(0x99FFFFFF),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ChannelLogo(channel.logo, Modifier.size(48.dp, 34.dp))
            Spacer(Modifier.width(12.dp))
            Text(
                text = channel.name,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = if (isCurrent) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
