/*
 * Runs the full-screen video player. PlayerScreen creates the view model and one MPVPlayer, sets
 * up window, audio-focus and lifecycle effects, then shows either an error view or PlayerBody.
 * PlayerBody loads each playback value that the view model emits into the player, collects the
 * player's and view model's state flows, and stacks the video surface, a tap-toggled overlay,
 * short gesture feedback, the next-episode card and, for live content, the channel panel. Timed
 * effects clear the overlay and the feedback, and they restart on every interaction. The bottom
 * sheets for tracks, rate and subtitle style write straight to the player, and SubtitleFields
 * keeps the subtitle settings between openings of its sheet.
 */
package com.solletra.mobile.ui.player

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solletra.mobile.MainActivity
import com.solletra.mobile.R
import com.solletra.mobile.data.VideoScale
import com.solletra.mobile.player.MPVPlayer
import com.solletra.mobile.player.PlayerAudioFocus
import com.solletra.mobile.player.findActivity
import com.solletra.mobile.ui.theme.GuideOrange
import com.solletra.mobile.ui.theme.SubText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.math.roundToInt

/**
 * The overlay hides 4 seconds after the last interaction.
 */
private const val OVERLAY_HIDE_MS = 4_000L
/**
 * Gesture and scale feedback stays up for 1.2 seconds.
 */
private const val FEEDBACK_MS = 1_200L
/**
 * Speeds offered in the tracks sheet; rateLabel turns them into chip labels such as "0.5x" and
 * "2x".
 */
private val RATES = listOf(0.5, 0.75, 1.0, 1.25, 1.5, 2.0)

/**
 * Full-screen player for a live channel, movie, series episode or M3U channel. One MPVPlayer
 * lives as long as the screen; the window goes immersive and keeps the screen on meanwhile.
 */
@Composable
fun PlayerScreen(
    playlistId: String,
    itemId: String,
    kind: PlayerViewModel.Kind,
    onBack: () -> Unit,
    onNavigateEpisode: (String) -> Unit = NoEpisodeAction(),
) {
    val context = LocalContext.current
    // The key holds kind, playlist and item, so each distinct item gets its own view model instead
    // of reusing the one stored for the previous item.
    val vm: PlayerViewModel = viewModel(
        key = "player/$kind/$playlistId/$itemId",
        factory = PlayerViewModel.factory(context.applicationContext as Application, playlistId, itemId, kind),
    )
    // Created once and kept across recompositions; the effect below owns its teardown.
    val player = remember { MPVPlayer(context) }
    // On leaving, the watchers are cancelled first, then the last position is written, and only
    // then is the player disposed; the write reads player.position and player.duration, so it must
    // run before dispose.
    DisposableEffect(player) {
        val watchers = listOf(vm.startAutoplayWatcher(player), vm.startWatchHistoryWriter(player))
        onDispose {
            watchers.forEach { it.cancel() }
            vm.writeHistoryNow(player.position.value, player.duration.value)
            player.dispose()
        }
    }
    DisposableEffect(Unit) {
        // With no activity window there is nothing to change, so the effect returns a disposable
        // that does nothing.
        val window = findActivity(context)?.window ?: return@DisposableEffect PlayerScreenNoOpDisposable()
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars come back briefly on a swipe and then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The old cutout mode is saved for the restore disposable; below Android P it stays 0 and
        // the cutout mode is not touched.
        var oldCutout = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            oldCutout = window.attributes.layoutInDisplayCutoutMode
            // The attributes are assigned back rather than only changed in place, because the
            // window applies layout parameter changes only through this setter.
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        // Returned as the effect's result, so its dispose runs when the screen leaves composition.
        PlayerScreenWindowRestore(controller, window, oldCutout)
    }
    DisposableEffect(Unit) {
        // Focus is requested as the screen enters, and the returned disposable is handed the same
        // focus object.
        val focus = PlayerAudioFocus(context)
        focus.request()
        PlayerScreenAudioFocusDisposable(focus)
    }
    // Leaving the app pauses playback; coming back resumes it if the stop paused it.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on both the owner and the player, so the observer is registered again if either one
    // changes.
    DisposableEffect(lifecycleOwner, player) {
        val pause = PauseAction(player)
        val play = PlayAction(player)
        // The flag stops a resume after a pause the user chose: if playback was already paused at
        // ON_STOP, the flag stays false and ON_START does nothing.
        var pausedByStop = false
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && !player.isPaused.value) {
                pausedByStop = true
                pause()
            } else if (event == Lifecycle.Event.ON_START && pausedByStop) {
                pausedByStop = false
                play()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val error = vm.error.collectAsState().value
    when {
        // The zero-handle check comes before the view model's error, so the player-init message
        // wins when both apply.
        player.handle == 0L -> PlayerErrorView(stringResource(R.string.error_player_init), onBack)
        error != null -> PlayerErrorView(error, onBack)
        else -> PlayerBody(vm, player, onBack, onNavigateEpisode)
    }
}

@Composable
private fun PlayerBody(
    vm: PlayerViewModel,
    player: MPVPlayer,
    onBack: () -> Unit,
    onNavigateEpisode: (String) -> Unit,
) {
    val context = LocalContext.current
    // The activity lookup runs once per context, not on every recomposition.
    val activity = remember(context) { findActivity(context) }
    // Only a MainActivity supplies this state; elsewhere it is null and left-side brightness drags
    // are ignored.
    val activityState = (activity as? MainActivity)?.playerActivityState
    DisposableEffect(activityState) {
        if (activityState == null) PlayerScreenNoOpDisposable() else PlayerScreenBrightnessDisposable(activityState)
    }

    val playback by vm.playback.collectAsState()
    // Relaunched whenever playback changes, so each new value, such as one after a zap, loads
    // again; a null value loads nothing.
    LaunchedEffect(player, playback) {
        val p = playback ?: return@LaunchedEffect
        // The core's one generic property write; queued before the load, which then uses it.
        p.userAgent?.let { player.setSubtitleProperty("user-agent", it) }
        // startSeconds lets playback begin part-way through, and live streams ask for low-latency
        // loading.
        player.load(p.url, startSeconds = p.startSeconds, liveLowLatency = p.live)
    }

    val title = vm.title.collectAsState()
    val nowNext = vm.nowNext.collectAsState()
    val channels by vm.channels.collectAsState()
    val currentChannel by vm.currentChannel.collectAsState()
    val nextEpisode by vm.nextEpisode.collectAsState()
    val offerAutoplay by vm.shouldOfferAutoplay.collectAsState()
    // These are kept as State objects rather than read here, so they pass to the overlay content
    // unread.
    val isPaused = player.isPaused.collectAsState()
    val isSeekable = player.isSeekable.collectAsState()
    val position = player.position.collectAsState()
    val duration = player.duration.collectAsState()
    val videoTracks = player.videoTracks.collectAsState()
    val audioTracks = player.audioTracks.collectAsState()
    val subtitleTracks = player.subtitleTracks.collectAsState()

    // rememberSaveable keeps the scale through rotation; the other flags below use plain remember
    // and reset.
    val videoScale = rememberSaveable { mutableStateOf(VideoScale.FIT) }
    val showOverlay = remember { mutableStateOf(false) }
    // The hide countdown is keyed on this timestamp, so updating it through touch postpones the
    // hide.
    val lastInteraction = remember { mutableStateOf(System.currentTimeMillis()) }
    val showChannelPanel = remember { mutableStateOf(false) }
    val showTracksSheet = remember { mutableStateOf(false) }
    val showSubtitleSheet = remember { mutableStateOf(false) }
    // Remembered outside the sheet, so the settings outlast closing and reopening it.
    val subtitleFields = remember { SubtitleFields() }
    // Rate starts at normal speed and volume at full, since 1f maps to 100 on the player.
    val rate = remember { mutableDoubleStateOf(1.0) }
    val volume = remember { mutableFloatStateOf(1f) }
    var feedback by remember { mutableStateOf<GestureFeedback?>(null) }
    var scaleFeedback by remember { mutableStateOf<VideoScale?>(null) }
    val touch = { lastInteraction.value = System.currentTimeMillis() }

    // PiP requests go through a flow so the collector reads the video size when it acts.
    val pipRequests = remember { MutableSharedFlow<Int>(extraBufferCapacity = 1) }
    LaunchedEffect(player) { pipRequests.collect(PlayerScreenPipCollector(context, player)) }
    // tryEmit never suspends; with one buffer slot, a second request made while one is still
    // pending is dropped.
    val enterPip: () -> Unit = { pipRequests.tryEmit(0) }
    // The scale is applied again whenever it changes or a new player appears.
    LaunchedEffect(player, videoScale.value) { player.setVideoScale(videoScale.value) }
    // Adding one to the ordinal modulo the entry count wraps the last scale back to the first;
    // setting scaleFeedback shows the new label.
    val cycleScale = {
        videoScale.value = VideoScale.entries[(videoScale.value.ordinal + 1) % VideoScale.entries.size]
        scaleFeedback = videoScale.value
    }
    // Any interaction restarts the countdown that hides the overlay.
    LaunchedEffect(showOverlay.value, lastInteraction.value) {
        // When the overlay is hidden this does nothing, and hiding it by tap relaunches the
        // effect, which cancels any pending delay.
        if (showOverlay.value) {
            delay(OVERLAY_HIDE_MS)
            showOverlay.value = false
        }
    }
    // Each new feedback value relaunches this effect, cancelling the older timer, so the last
    // gesture gets a full 1.2 seconds.
    LaunchedEffect(feedback) {
        if (feedback != null) {
            delay(FEEDBACK_MS)
            feedback = null
        }
    }
    // Scale feedback has its own timer, so a gesture does not cut it short.
    LaunchedEffect(scaleFeedback) {
        if (scaleFeedback != null) {
            delay(FEEDBACK_MS)
            scaleFeedback = null
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(Unit) {
                // A tap toggles the overlay and also counts as an interaction, which restarts its
                // countdown.
                detectTapGestures(onTap = {
                    showOverlay.value = !showOverlay.value
                    touch()
                })
            }
            .pointerInput(activityState) {
                // Vertical drags: brightness on the left half, volume on the right half.
                var brightness = false
                // level carries the 0..1 value through one drag; it is seeded at drag start.
                var level = 0f
                // The side of the screen is fixed when the drag starts, and brightness starts from
                // the override if one is set, otherwise from the window.
                detectVerticalDragGestures(
                    onDragStart = { start ->
                        brightness = start.x < size.width / 2
                        level = if (brightness) activityState?.brightnessOverride?.value ?: windowBrightness(activity) else volume.floatValue
                    },
                ) { change, dy ->
                    if (brightness && activityState == null) return@detectVerticalDragGestures
                    // Consuming the change keeps other handlers from also acting on the drag.
                    change.consume()
                    // Upward drags have a negative dy, so they raise the level, and a drag of the
                    // full height covers the whole range: on a 2000 px screen, dy of -500 adds
                    // 0.25.
                    level = (level - dy / size.height).coerceIn(0f, 1f)
                    if (activityState != null && brightness) {
                        // Brightness goes into the activity's override state rather than straight
                        // to the window.
                        activityState.brightnessOverride.value = level
                        feedback = GestureFeedback.Brightness(level)
                    } else {
                        volume.floatValue = level
                        // The player volume uses a 0..100 scale, so a level of 0.4 sends 40.0.
                        player.setVolume(level * 100.0)
                        feedback = GestureFeedback.Volume(level)
                    }
                }
            },
    ) {
        // The factory runs once; the callback passes the surface to the player as it is created
        // and destroyed.
        AndroidView(
            factory = { ctx -> SurfaceView(ctx).apply { holder.addCallback(PlayerSurfaceCallback(player)) } },
            modifier = Modifier.fillMaxSize(),
        )
        // The spinner shows until the view model supplies a playback value.
        if (playback == null) CircularProgressIndicator(Modifier.align(Alignment.Center), color = GuideOrange)

        // Zapping is offered only for live content with more than one channel.
        AnimatedVisibility(
            visible = showOverlay.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = PlayerScreenContent(
                vm = vm,
                currentChannel = currentChannel,
                canZap = vm.isLive && channels.size > 1,
                isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE,
                onBack = onBack,
                isPaused = isPaused,
                player = player,
                cycleScale = cycleScale,
                enterPip = enterPip,
                title = title,
                nowNext = nowNext,
                videoScale = videoScale,
                audioTracks = audioTracks,
                subtitleTracks = subtitleTracks,
                videoTracks = videoTracks,
                touch = touch,
                showChannelPanel = showChannelPanel,
                showTracksSheet = showTracksSheet,
                isSeekable = isSeekable,
                position = position,
                duration = duration,
                lastInteraction = lastInteraction,
                showSubtitleSheet = showSubtitleSheet,
            ),
        )

        // Gesture feedback wins over scale feedback when both are set; each clears on its own
        // timer.
        val feedbackText = feedback?.let { it.text() }
            ?: scaleFeedback?.let { "${stringResource(R.string.player_scale_feedback)}: ${stringResource(it.labelRes())}" }
        if (feedbackText != null) {
            Text(
                text = feedbackText,
                color = Color.White,
                fontSize = 15.sp,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 56.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0x99000000))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        // Copied to a local so the null check below smart-casts it.
        val next = nextEpisode
        // The card needs both an offer and a next episode; both of its buttons consume the offer
        // first.
        if (offerAutoplay && next != null) {
            NextEpisodeCard(
                title = vm.episodeTitle(next),
                onCancel = AutoplayCancelAction(vm),
                onPlay = {
                    vm.consumeAutoplayOffer()
                    onNavigateEpisode(next.id)
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .safeDrawingPadding()
                    .padding(16.dp),
            )
        }

        // currentRef is an empty string when there is no current channel.
        if (vm.isLive) {
            ChannelPanel(
                visible = showChannelPanel.value,
                channels = channels,
                currentRef = currentChannel?.ref.orEmpty(),
                onPick = { ref ->
                    vm.zapTo(ref)
                    showChannelPanel.value = false
                    touch()
                },
                onDismiss = { showChannelPanel.value = false },
            )
        }
    }

    // The sheet is composed only while its flag is true; dismissing clears the flag and removes
    // it.
    if (showTracksSheet.value) {
        val setRate = RatePickAction(player)
        TracksSheet(
            player = player,
            // Live streams play at their own pace.
            rate = if (vm.isLive) null else rate.doubleValue,
            onRate = { r ->
                setRate(r)
                rate.doubleValue = r
                feedback = GestureFeedback.Speed(r)
            },
            onDismiss = { showTracksSheet.value = false },
        )
    }
    // Each subtitle change applies all the fields to the player again, not only the one that
    // changed.
    if (showSubtitleSheet.value) {
        SubtitleSheet(
            fields = subtitleFields,
            onChangeFields = SubtitleChangeAction { subtitleFields.applyTo(player) },
            onDismiss = { showSubtitleSheet.value = false },
        )
    }
}

/** Hands the SurfaceView's surface to libmpv while it exists. */
private class PlayerSurfaceCallback(private val player: MPVPlayer) : SurfaceHolder.Callback {
    /**
     * The player holds the surface only between this call and surfaceDestroyed.
     */
    override fun surfaceCreated(holder: SurfaceHolder) = player.attachSurface(holder.surface)

    /**
     * Size changes need no action here.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = player.detachSurface()
}

/** The window's brightness; "follow the system" (negative) counts as half. */
private fun windowBrightness(activity: Activity?): Float =
    activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f

/**
 * Volume and brightness show as rounded percentages, so 0.456 shows 46%; speed uses rateLabel.
 */
@Composable
private fun GestureFeedback.text(): String = when (this) {
    is GestureFeedback.Volume -> "${stringResource(R.string.player_volume)} ${(value * 100).roundToInt()}%"
    is GestureFeedback.Brightness -> "${stringResource(R.string.player_brightness)} ${(value * 100).roundToInt()}%"
    is GestureFeedback.Speed -> rateLabel(rate)
}

/** 1.0 -> "1x", 1.25 -> "1.25x". */
private fun rateLabel(rate: Double): String = if (rate % 1.0 == 0.0) "${rate.toInt()}x" else "${rate}x"

/** h:mm:ss, or m:ss under an hour. */
private fun formatTime(seconds: Double): String {
    // NaN and infinite values, such as an unknown duration, show as 0:00, like negatives.
    val s = if (seconds.isFinite()) seconds.toLong().coerceAtLeast(0L) else 0L
    // 3725 seconds gives 1:02:05 and 65.9 gives 1:05.
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s % 3600 / 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}

/**
 * Controls over a movie or episode: top bar (back, title, subtitles, tracks, PiP), jumps and
 * play/pause in the centre, seek bar and scale at the bottom.
 */
@Composable
internal fun PlayerOverlay(
    title: String,
    paused: Boolean,
    seekable: Boolean,
    position: Double,
    duration: Double,
    isVod: Boolean,
    videoScale: VideoScale?,
    onCycleVideoScale: () -> Unit,
    hasExtraTracks: Boolean,
    onTogglePlay: () -> Unit,
    onJumpBack: () -> Unit,
    onJumpForward: () -> Unit,
    onSeek: (Float) -> Unit,
    onPip: () -> Unit,
    onShowTracksSheet: () -> Unit,
    onShowSubtitleSheet: () -> Unit,
    onBack: () -> Unit,
) {
    // The gradient darkens the top and bottom behind the controls and leaves the middle clear.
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
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack, content = ComposableSingletonsPlayerScreen.backIcon)
            Text(
                text = title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
            )
            IconButton(onClick = onShowSubtitleSheet, content = ComposableSingletonsPlayerScreen.subtitlesIcon)
            // The tracks button appears only when hasExtraTracks is true; subtitles and PiP are
            // always offered.
            if (hasExtraTracks) IconButton(onClick = onShowTracksSheet, content = ComposableSingletonsPlayerScreen.tracksIcon)
            IconButton(onClick = onPip, content = ComposableSingletonsPlayerScreen.pipIcon)
        }

        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(28.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 10-second jumps appear only for VOD; otherwise play/pause stands alone.
            if (isVod) RoundButton(Icons.Filled.Replay10, stringResource(R.string.player_seek_back_10), 52.dp, onJumpBack)
            RoundButton(
                icon = if (paused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                contentDescription = stringResource(if (paused) R.string.common_play else R.string.common_pause),
                tile = 64.dp, onClick = onTogglePlay,
            )
            if (isVod) RoundButton(Icons.Filled.Forward10, stringResource(R.string.player_seek_fwd_10), 52.dp, onJumpForward)
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // The scale action appears only when a scale is given; the seek bar below is VOD-only.
            if (videoScale != null) CardAction(videoScale.icon(), stringResource(videoScale.labelRes()), onCycleVideoScale)
            if (isVod) SeekBar(position, duration, seekable, onSeek)
        }
    }
}

/** Position, slider and duration; the slider seeks when released. */
@Composable
private fun SeekBar(position: Double, duration: Double, seekable: Boolean, onSeek: (Float) -> Unit) {
    // drag holds the slider fraction while the thumb is held; null means the slider follows
    // playback.
    var drag by remember { mutableStateOf<Float?>(null) }
    val dragged = drag
    // Position 30 of 120 seconds gives 0.25, and a zero or unknown duration gives 0; during a
    // drag, the left label shows the dragged fraction times the duration.
    val fraction = dragged ?: if (duration > 0.0) (position / duration).toFloat().coerceIn(0f, 1f) else 0f
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(formatTime(if (dragged != null) dragged * duration else position), color = Color.White, fontSize = 12.sp)
        // onSeek gets the fraction from 0 to 1, not seconds; the slider is disabled when the
        // stream can't seek or has no positive duration.
        Slider(
            value = fraction,
            onValueChange = { drag = it },
            onValueChangeFinished = {
                drag?.let(onSeek)
                drag = null
            },
            enabled = seekable && duration > 0.0,
            colors = SliderDefaults.colors(thumbColor = GuideOrange, activeTrackColor = GuideOrange),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
        )
        Text(formatTime(duration), color = Color.White, fontSize = 12.sp)
    }
}

@Composable
private fun PlayerErrorView(message: String, onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .safeDrawingPadding(),
    ) {
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.TopStart), content = ComposableSingletonsPlayerScreen.errorBackIcon)
        Text(
            text = message, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(24.dp),
        )
    }
}

/** Offered when an episode ends and the series has a next one. */
@Composable
private fun NextEpisodeCard(title: String, onCancel: () -> Unit, onPlay: () -> Unit, modifier: Modifier = Modifier) {
    // The card is at most 360 dp wide, so it stays a corner card in landscape.
    Column(
        modifier = modifier
            .widthIn(max = 360.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(PanelColor)
            .padding(14.dp),
    ) {
        Text(stringResource(R.string.player_next_episode), color = GuideOrange, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Row(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = onCancel, content = ComposableSingletonsPlayerScreen.cancelButtonContent)
            Button(onClick = onPlay, content = ComposableSingletonsPlayerScreen.playButtonContent)
        }
    }
}

/** Video, audio and subtitle tracks to pick from, and the playback rate when [rate] is given. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TracksSheet(player: MPVPlayer, rate: Double?, onRate: (Double) -> Unit, onDismiss: () -> Unit) {
    // Collected here so the check marks follow the player's current selections while the sheet is
    // open.
    val video by player.videoTracks.collectAsState()
    val audio by player.audioTracks.collectAsState()
    val subtitles by player.subtitleTracks.collectAsState()
    val videoId by player.currentVideoTrackId.collectAsState()
    val audioId by player.currentAudioTrackId.collectAsState()
    val subtitleId by player.currentSubtitleTrackId.collectAsState()
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            // Bound references pass the tapped track's id straight to the player.
            trackSection(R.string.player_section_video, video, videoId, player::selectVideoTrack)
            trackSection(R.string.player_section_audio, audio, audioId, player::selectAudioTrack)
            trackSection(R.string.player_section_subtitles, subtitles, subtitleId, player::selectSubtitleTrack)
            // A null rate, given for live streams, leaves out the whole speed section.
            if (rate != null) {
                item { SectionTitle(stringResource(R.string.player_section_speed)) }
                item {
                    Row(
                        modifier = Modifier
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A chip is selected only by exact equality with the current rate; a rate
                        // outside RATES selects none.
                        RATES.forEach { r -> FilterChip(selected = r == rate, onClick = { onRate(r) }, label = { Text(rateLabel(r)) }) }
                    }
                }
            }
        }
    }
}

/**
 * An empty track list adds neither a header nor rows; the selected track gets bold text and a
 * check mark.
 */
private fun LazyListScope.trackSection(titleRes: Int, tracks: List<MPVPlayer.TrackInfo>, selectedId: Int, onSelect: (Int) -> Unit) {
    if (tracks.isEmpty()) return
    item { SectionTitle(stringResource(titleRes)) }
    items(tracks) { track ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelect(track.id) }
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(track.label, fontWeight = if (track.id == selectedId) FontWeight.SemiBold else FontWeight.Normal)
                track.subtitle?.let { Text(it, color = SubText, fontSize = 12.sp) }
            }
            if (track.id == selectedId) Icon(Icons.Filled.Check, contentDescription = null, tint = GuideOrange)
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        text, color = GuideOrange, fontSize = 14.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 4.dp),
    )
}

/** The subtitle look the sheet edits; the defaults are mpv's own. */
private class SubtitleFields {
    /**
     * The font size ranges from 20 to 100 on the sheet's slider.
     */
    var fontSize by mutableIntStateOf(55)
    var background by mutableStateOf(false)
    var italic by mutableStateOf(false)
    var outline by mutableStateOf(true)
    /**
     * The subtitle delay is in seconds and can be negative.
     */
    var delay by mutableDoubleStateOf(0.0)

    /**
     * All five settings are sent on every call; the background switches between a translucent and
     * a fully transparent colour, and the outline between size 3 and 0.
     */
    fun applyTo(player: MPVPlayer) {
        player.setSubtitleProperty("sub-font-size", fontSize.toString())
        player.setSubtitleProperty("sub-back-color", if (background) "#99000000" else "#00000000")
        player.setSubtitleProperty("sub-italic", if (italic) "yes" else "no")
        player.setSubtitleProperty("sub-border-size", if (outline) "3" else "0")
        player.setSubtitleDelay(delay)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SubtitleSheet(fields: SubtitleFields, onChangeFields: () -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(stringResource(R.string.subtitle_sheet_title), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("${stringResource(R.string.subtitle_font_size)}: ${fields.fontSize}")
            // Fifteen steps over 20..100 give 17 stops, 5 apart: 20, 25, up to 100.
            Slider(
                value = fields.fontSize.toFloat(),
                onValueChange = {
                    fields.fontSize = it.roundToInt()
                    onChangeFields()
                },
                valueRange = 20f..100f,
                steps = 15,
            )
            SwitchRow(stringResource(R.string.subtitle_background), fields.background) {
                fields.background = it
                onChangeFields()
            }
            SwitchRow(stringResource(R.string.subtitle_italic), fields.italic) {
                fields.italic = it
                onChangeFields()
            }
            SwitchRow(stringResource(R.string.subtitle_outline), fields.outline) {
                fields.outline = it
                onChangeFields()
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.subtitle_delay_seconds), modifier = Modifier.weight(1f))
                // Tenths are rounded so repeated steps don't drift (0.1 + 0.2 != 0.3).
                TextButton(onClick = {
                    fields.delay = ((fields.delay - 0.1) * 10).roundToInt() / 10.0
                    onChangeFields()
                }) { Text("-0.1") }
                // The sign is always shown, for example +0.3 or -0.1.
                Text("%+.1f".format(fields.delay))
                TextButton(onClick = {
                    fields.delay = ((fields.delay + 0.1) * 10).roundToInt() / 10.0
                    onChangeFields()
                }) { Text("+0.1") }
            }
        }
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label takes all the width left by the switch, which keeps switches aligned at the
        // end.
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
