/*
 * Builds the player overlay content as a composable lambda that takes an AnimatedVisibilityScope.
 * It shows the live overlay when the view model reports a live stream and the on-demand overlay
 * otherwise. Current values are read from the passed State holders inside the lambda, so the
 * overlay recomposes as they change. Button callbacks drive the MPV player, the view model's
 * zapping or the sheet and panel flags. They then record the interaction: the live path calls
 * touch(), and the other path writes the current time into lastInteraction.
 */
package com.solletra.mobile.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solletra.mobile.player.MPVPlayer

/**
 * Only one of the two overlays is composed per call. The showChannelPanel, showTracksSheet and
 * showSubtitleSheet flags are only ever set to true in this function.
 */
@Composable
internal fun PlayerScreenContent(
    vm: PlayerViewModel,
    currentChannel: PlayerViewModel.ZapChannel?,
    canZap: Boolean,
    isLandscape: Boolean,
    onBack: () -> Unit,
    isPaused: androidx.compose.runtime.State<Boolean>,
    player: MPVPlayer,
    cycleScale: () -> Unit,
    enterPip: () -> Unit,
    title: androidx.compose.runtime.State<String>,
    nowNext: androidx.compose.runtime.State<PlayerViewModel.NowNext?>,
    videoScale: androidx.compose.runtime.State<com.solletra.mobile.data.VideoScale>,
    audioTracks: androidx.compose.runtime.State<List<MPVPlayer.TrackInfo>>,
    subtitleTracks: androidx.compose.runtime.State<List<MPVPlayer.TrackInfo>>,
    videoTracks: androidx.compose.runtime.State<List<MPVPlayer.TrackInfo>>,
    touch: () -> Unit,
    showChannelPanel: MutableState<Boolean>,
    showTracksSheet: MutableState<Boolean>,
    isSeekable: androidx.compose.runtime.State<Boolean>,
    position: androidx.compose.runtime.State<Double>,
    duration: androidx.compose.runtime.State<Double>,
    lastInteraction: MutableState<Long>,
    showSubtitleSheet: MutableState<Boolean>,
) = @Composable { scope: AnimatedVisibilityScope ->
    if (vm.isLive) {

                    // The tracks button appears when there is a choice: more than one audio or
                    // video track, or any subtitle track. For example, two audio tracks, one video
                    // track and no subtitles shows it. Play/pause toggles based on the current
                    // isPaused value. Scale cycling and picture-in-picture are passed straight
                    // through and do not call touch().
                    LiveOverlay(
                        channel = currentChannel,
                        title = title.value,
                        next = nowNext.value,
                        isPlaying = !isPaused.value, canZap = canZap,
                        isLandscape = isLandscape,
                        videoScale = videoScale.value,
                        showTracksButton = audioTracks.value.size > 1 || subtitleTracks.value.isNotEmpty() || videoTracks.value.size > 1,
                        onBack = onBack,
                        onPlayPause = {
                            if (isPaused.value) player.play() else player.pause()
                            touch()
                        },
                        onPrev = { vm.zap(-1); touch() },
                        onNext = { vm.zap(+1); touch() },
                        onOpenChannels = { showChannelPanel.value = true; touch() },
                        onOpenTracks = { showTracksSheet.value = true; touch() },
                        onCycleScale = cycleScale,
                        onEnterPip = enterPip,
                    )
    } else {

                    // videoScale is null in portrait, so the scale is only supplied in landscape.
                    // hasExtraTracks uses different thresholds from the live path: any video or
                    // audio track, or more than one subtitle track. So a single audio track
                    // already counts. Jumps pass -10 and +10 to jumpRelative, and onSeek hands its
                    // fraction straight to seekToFraction.
                    PlayerOverlay(
                        title = title.value,
                        paused = isPaused.value,
                        seekable = isSeekable.value,
                        position = position.value,
                        duration = duration.value,
                        isVod = true,
                        videoScale = if (isLandscape) videoScale.value else null,
                        onCycleVideoScale = cycleScale,
                        hasExtraTracks = videoTracks.value.isNotEmpty() || audioTracks.value.isNotEmpty() || subtitleTracks.value.size > 1,
                        onTogglePlay = { if (isPaused.value) player.play() else player.pause(); lastInteraction.value = System.currentTimeMillis() },
                        onJumpBack = { player.jumpRelative(-10); lastInteraction.value = System.currentTimeMillis() },
                        onJumpForward = { player.jumpRelative(+10); lastInteraction.value = System.currentTimeMillis() },
                        onSeek = { fraction -> player.seekToFraction(fraction); lastInteraction.value = System.currentTimeMillis() },
                        onPip = enterPip,
                        onShowTracksSheet = { showTracksSheet.value = true; lastInteraction.value = System.currentTimeMillis() },
                        onShowSubtitleSheet = { showSubtitleSheet.value = true; lastInteraction.value = System.currentTimeMillis() },
                        onBack = onBack,
                    )
    }
}
