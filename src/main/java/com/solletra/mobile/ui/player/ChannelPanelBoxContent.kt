/*
 * Renders a side panel whose width follows the surrounding box's maximum width, with a bold title
 * above a lazily scrolled channel list. The caller supplies visibility, channels, the current ref
 * and a pick callback at construction, then calls the instance inside a BoxWithConstraints. One
 * list state is shared by the list and an effect that calls scrollToCurrentChannel with
 * currentRef. Each row is drawn by ChannelRow, which receives onPick.
 */
package com.solletra.mobile.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solletra.mobile.R

/**
 * Side channel-zap panel contents: header + scrollable channel list.
 */
class ChannelPanelBoxContent(
    private val visible: Boolean,
    private val channels: List<PlayerViewModel.ZapChannel>,
    private val currentRef: String,
    private val onPick: (String) -> Unit,
) {
    /**
     * As an invoke operator, a caller writes ChannelPanelBoxContent(...)(this) from its
     * BoxWithConstraints content.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // The scope is the receiver so maxWidth is readable directly.
        with(scope) {
            // Example: maxWidth 400dp gives 344dp, and 480dp or more gives 380dp. Between about
            // 442dp and 480dp the 0.86 share exceeds 380dp, so 470dp gives about 404dp.
            val panelWidth = if (maxWidth < 480.dp) maxWidth * 0.86f else 380.dp
            // The same state object goes to the effect and to LazyColumn, so the effect acts on
            // the list that is shown.
            val listState = rememberLazyListState()

            // [visible] is a key so reopening the panel reruns the effect even
            // when [channels] is unchanged.
            LaunchedEffect(visible, channels) { scrollToCurrentChannel(channels, listState, currentRef) }

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(panelWidth)
                    .background(PanelColor)
                    // Consume taps so they don't fall through to what's behind the panel.
                    .clickable(remember { MutableInteractionSource() }, null, onClick = ChannelPanelTapCatcher())
                    .safeDrawingPadding(),
            ) {
                Text(
                    stringResource(R.string.player_channels),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                )
                // fillMaxSize takes the height left under the title.
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // ChannelListKey and ChannelListContentType are built from channels, and
                    // ChannelRow gets the item scope and index.
                    items(
                        count = channels.size,
                        key = ChannelListKey(ChannelRefKey(), channels),
                        contentType = ChannelListContentType(channels),
                    ) { index -> ChannelRow(channels, currentRef, onPick)(this, index) }
                }
            }
        }
    }
}
