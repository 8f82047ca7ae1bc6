/*
 * Draws the live-TV player overlay: a gradient scrim with a top bar, a central play/pause button,
 * optional channel zap arrows and a bottom info card showing the channel, its on-air and next EPG
 * programmes and a row of action chips. LiveOverlay holds no state of its own; it gets everything
 * as parameters and callbacks and passes the channel and EPG data down to InfoCard, which builds
 * the card from ChannelLogo, ProgrammeLine and ProgrammeProgress. The action chips are handed to
 * InfoCard as a composable slot, and the card places them beside the text in landscape or in a row
 * under it in portrait. The only state kept here is the clock inside ProgrammeProgress.
 * ChannelPanel is drawn separately: a fading scrim plus a list that slides in from the right, both
 * driven by the same visible flag.
 */
package com.solletra.mobile.ui.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.FitScreen
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPicture
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.solletra.mobile.R
import com.solletra.mobile.data.VideoScale
import com.solletra.mobile.networking.XtreamEpgListing
import com.solletra.mobile.ui.theme.guideOrange

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.delay

/**
 * Background of the info card; it is internal, so other files in the module can use it, while
 * ChipColor below is private to this file.
 */
internal val PanelColor = Color(0xE6141210)
/**
 * Shared by the action chips and by the track of the programme progress bar.
 */
private val ChipColor = Color(0x33FFFFFF)
/**
 * A 24-hour hour:minute pattern used by fmt for programme start and stop times; one formatter
 * serves every call because DateTimeFormatter is immutable.
 */
private val clock = DateTimeFormatter.ofPattern("HH:mm")

// The screen's live overlay: a top bar (back + title), a central play/pause
// control, channel zap arrows at the sides, and an info card at the bottom
// (logo + programme on air + progress + action bar). Adaptive: portrait stacks
// the setup actions (channels/tracks/scale) under the info; landscape puts
// them beside the info.
@Composable
internal fun LiveOverlay(
    channel: PlayerViewModel.ZapChannel?, title: String, next: PlayerViewModel.NowNext?,
    isPlaying: Boolean, canZap: Boolean, isLandscape: Boolean, videoScale: VideoScale,
    showTracksButton: Boolean,
    onBack: () -> Unit, onPlayPause: () -> Unit, onPrev: () -> Unit, onNext: () -> Unit,
    onOpenChannels: () -> Unit, onOpenTracks: () -> Unit, onCycleScale: () -> Unit,
    onEnterPip: () -> Unit,
) {
    // Size of the two zap arrow buttons; the central play/pause button uses a larger 64.dp tile.
    val tile = 52.dp
    // The background is applied before safeDrawingPadding, so the gradient also fills the area
    // behind the system bars while every child is laid out inside the safe insets; swapping the
    // two modifiers would leave those strips without the dark gradient.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0f to Color(0x99000000), 0.25f to Color.Transparent,
                    0.6f to Color.Transparent, 1f to Color(0xCC000000),
                ),
            )
            .safeDrawingPadding(),
    ) {
        // ---- Top bar: back + titolo
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack, content = ComposableSingletonsLiveOverlay.backIcon)
            // weight(1f) gives the title only the width left after the back button, so a long
            // title is cut with an ellipsis instead of pushing out of the row.
            Text(
                text = title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
            )
        }

        // ---- Centro: play/pausa
        RoundButton(
            icon = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = stringResource(if (isPlaying) R.string.common_pause else R.string.common_play),
            tile = 64.dp, onClick = onPlayPause,
            modifier = Modifier.align(Alignment.Center),
        )

        // ---- Frecce zap canale
        if (canZap) {
            // The arrows sit at the right edge. In landscape the info card reserves 76.dp at its
            // end when zapping is possible, which is the 52.dp tile plus this 12.dp padding plus a
            // 12.dp gap, so the card does not run under the arrows.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                RoundButton(Icons.Filled.KeyboardArrowUp, stringResource(R.string.player_channel_prev), tile, onPrev)
                RoundButton(Icons.Filled.KeyboardArrowDown, stringResource(R.string.player_channel_next), tile, onNext)
            }
        }

        // ---- Info + azioni, in basso al centro (adattive portrait/landscape)
        InfoCard(
            channel = channel, fallbackName = title, next = next, isLandscape = isLandscape,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    start = 12.dp, end = if (isLandscape && canZap) 76.dp else 12.dp,
                    top = 10.dp, bottom = 10.dp,
                )
                .widthIn(max = 900.dp)
                .fillMaxWidth(),
        ) {
            // Chip order and presence: channels only when zapping is possible, tracks only when
            // the flag allows it, scale only in landscape, and picture-in-picture always, as an
            // icon-only chip whose label becomes its content description.
            if (canZap) CardAction(Icons.AutoMirrored.Filled.FormatListBulleted, stringResource(R.string.player_channels), onOpenChannels)
            if (showTracksButton) CardAction(Icons.Filled.Tune, stringResource(R.string.player_tracks), onOpenTracks)
            // The icon and the label both come from the current scale through the mapping
            // extensions at the end of the file; tapping the chip asks the caller to switch to
            // another mode.
            if (isLandscape) CardAction(videoScale.icon(), stringResource(videoScale.labelRes()), onCycleScale)
            CardAction(Icons.Filled.PictureInPicture, stringResource(R.string.player_pip), onEnterPip, true)
        }
    }
}

/**
 * The actions slot is composed in exactly one place, either inside the top row in landscape or in
 * a separate right-aligned row underneath in portrait, because the two branches test opposite
 * values of isLandscape.
 */
@Composable
private fun InfoCard(
    channel: PlayerViewModel.ZapChannel?, fallbackName: String, next: PlayerViewModel.NowNext?,
    isLandscape: Boolean, modifier: Modifier = Modifier, actions: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(PanelColor)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ChannelLogo(url = channel?.logo, modifier = Modifier.size(width = 72.dp, height = 52.dp))
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The orange channel number appears only when a channel is known; without one,
                    // the name falls back to the overlay title.
                    if (channel != null) {
                        Text(channel.number.toString(), color = guideOrange, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.width(8.dp))
                    }
                    Text(
                        text = channel?.name ?: fallbackName, color = Color.White, fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
                val now = next?.now
                // There are three cases. If an on-air programme exists, its line and progress bar
                // are shown. If there is no EPG object at all, a "no EPG" note is shown. If an EPG
                // object exists but has no current programme, nothing appears here and only the
                // next line below can appear.
                when {
                    now != null -> {
                        ProgrammeLine(now, Color.White, bold = true)
                        ProgrammeProgress(now)
                    }
                    // EPG assente
                    next == null -> Text(
                        text = stringResource(R.string.player_no_epg), color = Color(0x99FFFFFF), fontSize = 13.sp,
                    )
                }
                // The upcoming programme is shown whenever one exists, whether or not a current
                // programme was found.
                next?.next?.let {
                    Row(verticalAlignment = Alignment.Top) {
                        Text(stringResource(R.string.player_epg_next) + "  ", color = guideOrange, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        ProgrammeLine(it, Color(0xB3FFFFFF), bold = false)
                    }
                }
            }
            if (isLandscape) {
                Spacer(Modifier.width(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) { actions() }
            }
        }
        if (!isLandscape) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                verticalAlignment = Alignment.Top,
            ) { actions() }
        }
    }
}

/**
 * Produces one line in the form "start – stop  title", with both times converted by fmt to the
 * device's time zone and the line cut with an ellipsis if it is too long.
 */
@Composable
private fun ProgrammeLine(p: XtreamEpgListing, color: Color, bold: Boolean) {
    Text(
        text = "${p.startEpochSec.fmt()} – ${p.stopEpochSec.fmt()}  ${p.title}",
        color = color, fontSize = 13.sp,
        fontWeight = if (bold) FontWeight.Medium else FontWeight.Normal,
        maxLines = 1, overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Barra progresso del programma in onda: frazione del tempo trascorso tra
 * inizio e fine, riaggiornata ogni 30s.
 */
@Composable
private fun ProgrammeProgress(p: XtreamEpgListing) {
    // remember keeps the sampled time across recompositions. Because the effect is keyed on the
    // programme, a new programme restarts the loop and leaving composition cancels it. The first
    // pass refreshes the time immediately, and after that it waits 30 seconds between refreshes.
    val nowMs = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(p) {
        while (true) {
            nowMs.longValue = System.currentTimeMillis()
            delay(30_000)
        }
    }
    // Forcing the duration to at least one second keeps the division below safe when the listing's
    // stop time is equal to or earlier than its start.
    val duration = (p.stopEpochSec - p.startEpochSec).coerceAtLeast(1L)
    // Milliseconds are divided down to whole seconds to match the EPG times. For example, with a
    // start of 1000, a stop of 4600 and a current time of 2800 s, the result is 1800 / 3600 = 0.5.
    // A time before the start clamps to 0, and a time after the stop clamps to 1.
    val fraction = ((nowMs.longValue / 1000 - p.startEpochSec).toFloat() / duration).coerceIn(0f, 1f)
    LinearProgressIndicator(
        progress = ProgrammeProgressValue(fraction),
        modifier = Modifier
            .padding(vertical = 5.dp)
            .fillMaxWidth()
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp)),
        color = guideOrange,
        trackColor = ChipColor,
    )
}

/**
 * clip comes before background and clickable, so both the fill and the press ripple follow the
 * rounded 10.dp shape.
 */
@Composable
internal fun CardAction(icon: ImageVector, label: String, onClick: () -> Unit, iconOnly: Boolean = false) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(ChipColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets the label as its description only when no text is shown; otherwise the
        // visible Text already carries the label, and accessibility services do not read it twice.
        Icon(icon, contentDescription = if (iconOnly) label else null, modifier = Modifier.size(18.dp), tint = Color.White)
        if (!iconOnly) {
            Spacer(Modifier.width(6.dp))
            Text(label, color = Color.White, fontSize = 13.sp, maxLines = 1)
        }
    }
}

// Channel panel: a dark scrim that closes on a tap, plus a list that slides in from the right.
@Composable
internal fun ChannelPanel(
    visible: Boolean, channels: List<PlayerViewModel.ZapChannel>, currentRef: String,
    onPick: (String) -> Unit, onDismiss: () -> Unit,
) {
    // A full-screen tap target that closes the panel; with indication set to null and its own
    // interaction source, a tap dismisses the panel without showing a ripple over the video.
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x66000000))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
        )
    }
    // This is a separate AnimatedVisibility from the scrim, so the list slides horizontally while
    // the scrim only fades, and both follow the same visible flag.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = slideInHorizontally(initialOffsetX = ChannelPanelEnterOffset()),
        exit = slideOutHorizontally(targetOffsetX = ChannelPanelExitOffset()),
    ) {
        // CenterEnd pins the list to the right edge, which matches the side it slides in from.
        BoxWithConstraints(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
            ChannelPanelBoxContent(visible, channels, currentRef, onPick)(this)
        }
    }
}

@Composable
internal fun ChannelLogo(url: String?, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0x1FFFFFFF)),
        contentAlignment = Alignment.Center,
    ) {
        // A null or blank URL skips the image load and shows a generic TV icon instead; a loaded
        // logo is fitted inside a 6.dp inset without cropping.
        if (!url.isNullOrBlank()) {
            AsyncImage(
                model = url, contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp),
                contentScale = ContentScale.Fit,
            )
        } else {
            Icon(Icons.Filled.LiveTv, null, tint = Color(0x99FFFFFF))
        }
    }
}

@Composable
internal fun RoundButton(
    icon: ImageVector, contentDescription: String, tile: Dp,
    onClick: () -> Unit, modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(tile)
            .clip(CircleShape)
            .background(Color(0x66000000))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The icon is 60% of the tile, so 31.2.dp on a 52.dp zap button and 38.4.dp on the 64.dp
        // play button.
        Icon(icon, contentDescription = contentDescription, modifier = Modifier.size(tile * 0.6f), tint = Color.White)
    }
}

/**
 * Turns epoch seconds into a local hour:minute string and reads the system default zone on every
 * call, so a change of device time zone is picked up at the next recomposition. For example, 0 in
 * a UTC zone gives "00:00".
 */
private fun Long.fmt(): String = clock.format(Instant.ofEpochSecond(this).atZone(ZoneId.systemDefault()))

/**
 * This when has no else branch, so adding a VideoScale value stops compilation until both this
 * icon map and labelRes below handle it.
 */
fun VideoScale.icon(): ImageVector = when (this) {
    VideoScale.FIT -> Icons.Filled.FitScreen
    VideoScale.STRETCH -> Icons.Filled.Fullscreen
    VideoScale.ZOOM -> Icons.Filled.ZoomIn
}

fun VideoScale.labelRes(): Int = when (this) {
    VideoScale.FIT -> R.string.player_scale_fit
    VideoScale.STRETCH -> R.string.player_scale_stretch
    VideoScale.ZOOM -> R.string.player_scale_zoom
}

/** The channel panel slides in from, and out to, its own width off the right edge. */
internal fun channelPanelEnterOffset(fullWidth: Int): Int = fullWidth

internal fun channelPanelExitOffset(fullWidth: Int): Int = fullWidth

/** The programme progress, read by the indicator on each draw. */
internal fun programmeProgressValue(fraction: Float): Float = fraction
