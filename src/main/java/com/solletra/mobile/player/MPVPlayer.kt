package com.solletra.mobile.player

import android.content.Context
import android.view.Surface
import com.solletra.mobile.data.VideoScale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One libmpv instance. Every call that touches libmpv runs on a single "mpv-queue" thread; the
 * public methods only submit tasks to it and return at once. State for the UI is published as
 * StateFlows, refreshed by polling libmpv's properties and right after each command.
 */
class MPVPlayer(context: Context) {

    data class PendingLoad(
        val url: String,
        val play: Boolean,
        val startSeconds: Double?,
        val liveLowLatency: Boolean,
    )

    data class TrackInfo(
        val id: Int,
        val label: String,
        val subtitle: String? = null,
        val lang: String? = null,
    )

    val appContext: Context = context.applicationContext ?: context

    /** The libmpv handle; 0 when creation failed, which every later libmpv call rejects. */
    val handle: Long = createHandle(appContext)

    val isDisposed = AtomicBoolean(false)

    /** True only between a successful attach and the next detach; loads wait for it. */
    @Volatile var hasSurface = false

    /** The latest load requested while no surface was attached. */
    @Volatile var pendingLoad: PendingLoad? = null

    // Written by the task classes on the queue thread.
    internal val _videoTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    internal val _audioTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    internal val _subtitleTracks = MutableStateFlow<List<TrackInfo>>(emptyList())
    internal val _currentVideoTrackId = MutableStateFlow(-1)
    internal val _currentAudioTrackId = MutableStateFlow(-1)
    internal val _currentSubtitleTrackId = MutableStateFlow(-1)

    val videoTracks: StateFlow<List<TrackInfo>> = _videoTracks.asStateFlow()
    val audioTracks: StateFlow<List<TrackInfo>> = _audioTracks.asStateFlow()
    val subtitleTracks: StateFlow<List<TrackInfo>> = _subtitleTracks.asStateFlow()
    val currentVideoTrackId: StateFlow<Int> = _currentVideoTrackId.asStateFlow()
    val currentAudioTrackId: StateFlow<Int> = _currentAudioTrackId.asStateFlow()
    val currentSubtitleTrackId: StateFlow<Int> = _currentSubtitleTrackId.asStateFlow()

    private val _position = MutableStateFlow(0.0)
    private val _duration = MutableStateFlow(0.0)
    private val _isPaused = MutableStateFlow(false)
    private val _isCompleted = MutableStateFlow(false)
    private val _isSeekable = MutableStateFlow(false)
    private val _videoDisplayWidth = MutableStateFlow(0)
    private val _videoDisplayHeight = MutableStateFlow(0)

    /** Playback position in seconds; kept while libmpv has none (e.g. while a file opens). */
    val position: StateFlow<Double> = _position.asStateFlow()
    /** Duration in seconds; 0 when unknown (e.g. live streams). */
    val duration: StateFlow<Double> = _duration.asStateFlow()
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()
    /** libmpv's "eof-reached". */
    val isCompleted: StateFlow<Boolean> = _isCompleted.asStateFlow()
    val isSeekable: StateFlow<Boolean> = _isSeekable.asStateFlow()
    /** libmpv's "dwidth"/"dheight"; 0 when unknown. */
    val videoDisplayWidth: StateFlow<Int> = _videoDisplayWidth.asStateFlow()
    val videoDisplayHeight: StateFlow<Int> = _videoDisplayHeight.asStateFlow()

    private val queue: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(MpvQueueThreadFactory())

    /** Track count seen by the last poll; a load sets -1 so the next poll reloads the track list. */
    @Volatile private var lastTrackCount = 0L

    private val pollFuture: ScheduledFuture<*>? = try {
        queue.scheduleWithFixedDelay({ poll() }, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS)
    } catch (e: RejectedExecutionException) {
        null
    }

    fun load(url: String, play: Boolean = true, startSeconds: Double? = null, liveLowLatency: Boolean = false) =
        submit(LoadTask(this, url, play, startSeconds, liveLowLatency, this))

    fun attachSurface(surface: Surface) = submit(AttachSurfaceTask(this, this, surface))
    fun detachSurface() = submit(DetachSurfaceTask(this, this))
    fun play() = submit(PlayTask(this, this))
    fun pause() = submit(PauseTask(this, this))
    fun seek(seconds: Double) = submit(SeekTask(this, this, seconds))
    fun seekToFraction(fraction: Float) = submit(SeekToFractionTask(this, this, fraction))
    fun jumpRelative(seconds: Int) = submit(JumpRelativeTask(this, this, seconds))
    fun selectVideoTrack(id: Int) = submit(SelectVideoTrackTask(this, this, id))
    fun selectAudioTrack(id: Int) = submit(SelectAudioTrackTask(this, this, id))
    fun selectSubtitleTrack(id: Int) = submit(SelectSubtitleTrackTask(this, this, id))
    fun setPlaybackRate(rate: Double) = submit(SetPlaybackRateTask(this, this, rate))
    fun setSubtitleDelay(seconds: Double) = submit(SetSubtitleDelayTask(this, this, seconds))
    fun setSubtitleProperty(name: String, value: String) = submit(SetSubtitlePropertyTask(this, this, name, value))
    fun setVolume(value: Double) = submit(SetVolumeTask(this, this, value))
    fun reloadTrackList() = submit(ReloadTrackListTask(this, this))
    fun setVideoScale(scale: VideoScale) = submit(VideoScaleTask(scale))

    /** Runs on the queue thread (PlayTask, PauseTask). */
    fun setPaused(paused: Boolean) {
        if (MPVLib.setPropertyBoolean(handle, "pause", paused) >= 0) _isPaused.value = paused
    }

    /** Runs on the queue thread: LoadTask with a surface, or AttachSurfaceTask for a deferred load. */
    fun applyLoadNow(pending: PendingLoad) {
        if (isDisposed.get()) return
        try {
            MPVLib.setPropertyString(handle, "start", pending.startSeconds?.toString() ?: "none")
            MPVLib.setPropertyString(handle, "pause", if (pending.play) "no" else "yes")
            // Live streams play close to the edge without a read-ahead cache; other loads restore it.
            MPVLib.setPropertyString(handle, "cache", if (pending.liveLowLatency) "no" else "auto")
            val res = MPVLib.command(handle, arrayOf("loadfile", pending.url, "replace"))
            if (res < 0) MPVLib.errorString(res)
        } catch (t: Throwable) {
        }
        _isCompleted.value = false
        _position.value = pending.startSeconds ?: 0.0
        _isPaused.value = !pending.play
        lastTrackCount = -1L
        submit(ReloadTrackListTask(this, this))
    }

    /** Idempotent: later and still-queued tasks are skipped, then libmpv is destroyed on the queue thread. */
    fun dispose() {
        if (!isDisposed.compareAndSet(false, true)) return
        pollFuture?.cancel(false)
        try {
            queue.execute {
                try {
                    MPVLib.destroy(handle)
                } catch (t: Throwable) {
                }
            }
        } catch (e: RejectedExecutionException) {
        }
        queue.shutdown()
    }

    /** Queues [task] followed by a state refresh; a no-op once disposed. */
    private fun submit(task: Runnable) {
        if (isDisposed.get()) return
        try {
            queue.execute {
                task.run()
                poll()
            }
        } catch (e: RejectedExecutionException) {
        }
    }

    /** Queue thread only: copies libmpv's playback properties into the flows. */
    private fun poll() {
        if (isDisposed.get()) return
        try {
            MPVLib.getPropertyDouble(handle, "time-pos")?.takeIf { it.isFinite() }?.let { _position.value = it }
            _duration.value = MPVLib.getPropertyDouble(handle, "duration")?.takeIf { it.isFinite() && it > 0.0 } ?: 0.0
            MPVLib.getPropertyBoolean(handle, "pause")?.let { _isPaused.value = it }
            _isCompleted.value = MPVLib.getPropertyBoolean(handle, "eof-reached") ?: false
            _isSeekable.value = MPVLib.getPropertyBoolean(handle, "seekable") ?: false
            _videoDisplayWidth.value = (MPVLib.getPropertyLong(handle, "dwidth") ?: 0L).toInt().coerceAtLeast(0)
            _videoDisplayHeight.value = (MPVLib.getPropertyLong(handle, "dheight") ?: 0L).toInt().coerceAtLeast(0)
            // libmpv fills the track list only once a file has opened, so a change triggers a reload.
            val count = MPVLib.getPropertyLong(handle, "track-list/count") ?: 0L
            if (count != lastTrackCount) {
                lastTrackCount = count
                ReloadTrackListTask(this, this).run()
            }
        } catch (t: Throwable) {
        }
    }

    /** FIT keeps the aspect ratio inside the surface, STRETCH fills it, ZOOM crops to fill it. */
    private inner class VideoScaleTask(private val scale: VideoScale) : Runnable {
        override fun run() {
            if (isDisposed.get()) return
            try {
                MPVLib.setPropertyString(handle, "keepaspect", if (scale == VideoScale.STRETCH) "no" else "yes")
                MPVLib.setPropertyDouble(handle, "panscan", if (scale == VideoScale.ZOOM) 1.0 else 0.0)
            } catch (t: Throwable) {
            }
        }
    }

    private companion object {
        const val POLL_MS = 300L

        fun createHandle(context: Context): Long = try {
            val h = MPVLib.create(context)
            // Options that must be set before init: GPU output on the Android surface, hardware
            // decoding with software fallback, and keeping the last frame at EOF so that
            // "eof-reached" is observable and "play" can restart from zero.
            MPVLib.setOptionString(h, "vo", "gpu")
            MPVLib.setOptionString(h, "gpu-context", "android")
            MPVLib.setOptionString(h, "hwdec", "mediacodec-copy")
            MPVLib.setOptionString(h, "keep-open", "yes")
            MPVLib.init(h)
            h
        } catch (t: Throwable) {
            0L
        }
    }
}
