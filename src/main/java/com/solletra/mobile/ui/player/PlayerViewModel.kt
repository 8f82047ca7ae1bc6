package com.solletra.mobile.ui.player

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.solletra.mobile.R
import com.solletra.mobile.SolleTraApp
import com.solletra.mobile.data.local.EpisodeEntity
import com.solletra.mobile.data.local.LiveStreamEntity
import com.solletra.mobile.data.local.M3uChannelEntity
import com.solletra.mobile.data.local.WatchHistoryEntity
import com.solletra.mobile.networking.XtreamApiClient
import com.solletra.mobile.networking.XtreamApiException
import com.solletra.mobile.networking.XtreamEpgListing
import com.solletra.mobile.player.MPVPlayer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * State of one player screen: resolves what to play (Xtream live channel, movie or episode, or an
 * M3U channel), the channels to zap through, the EPG of live Xtream channels, the next episode of a
 * series and the watch history. The screen owns the MPVPlayer and loads [playback].
 */
class PlayerViewModel(
    application: Application,
    val playlistId: String,
    val itemId: String,
    val kind: Kind,
) : AndroidViewModel(application) {

    enum class Kind { LIVE, MOVIE, SERIES_EPISODE, M3U_CHANNEL }

    /** One channel of the zap list; [ref] is the live stream id as text or the M3U channel id. */
    data class ZapChannel(val ref: String, val number: Int, val name: String, val logo: String?)

    /** The programme on air and the one after it; either may be missing. */
    data class NowNext(val now: XtreamEpgListing?, val next: XtreamEpgListing?)

    /** What the screen loads; [userAgent] is set for M3U channels only. */
    data class Playback(val url: String, val startSeconds: Double?, val live: Boolean, val userAgent: String? = null)

    /** The watch-history row being played; [startSeconds] is where its load starts. */
    data class WatchMeta(val type: String, val itemId: String, val title: String, val image: String?, val startSeconds: Double?)

    private val app = application as SolleTraApp
    private val db = app.database

    /** Live Xtream and M3U channels get the live overlay and the channel panel. */
    val isLive = kind == Kind.LIVE || kind == Kind.M3U_CHANNEL

    private val _playback = MutableStateFlow<Playback?>(null)
    val playback: StateFlow<Playback?> = _playback.asStateFlow()

    /** A resolve_* text when there is nothing to play. */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _channels = MutableStateFlow<List<ZapChannel>>(emptyList())
    val channels: StateFlow<List<ZapChannel>> = _channels.asStateFlow()

    private val _currentChannel = MutableStateFlow<ZapChannel?>(null)
    val currentChannel: StateFlow<ZapChannel?> = _currentChannel.asStateFlow()

    private val _nowNext = MutableStateFlow<NowNext?>(null)
    val nowNext: StateFlow<NowNext?> = _nowNext.asStateFlow()

    internal val _nextEpisode = MutableStateFlow<EpisodeEntity?>(null)
    val nextEpisode: StateFlow<EpisodeEntity?> = _nextEpisode.asStateFlow()

    internal val _shouldOfferAutoplay = MutableStateFlow(false)
    val shouldOfferAutoplay: StateFlow<Boolean> = _shouldOfferAutoplay.asStateFlow()

    /** Null for M3U channels, which are not recorded. */
    internal var watchMeta: WatchMeta? = null
    internal var lastHistoryWriteMs = 0L

    // The entities behind [channels], for zapping.
    private var liveStreams: List<LiveStreamEntity> = emptyList()
    private var m3uChannels: List<M3uChannelEntity> = emptyList()
    private var client: XtreamApiClient? = null

    init {
        viewModelScope.launch { resolve() }
    }

    private suspend fun resolve() {
        try {
            if (kind == Kind.M3U_CHANNEL) {
                val channel = db.m3uChannelDao().find(itemId) ?: return fail(R.string.resolve_channel_not_found)
                m3uChannels = db.m3uChannelDao().observe(playlistId).first()
                _channels.value = m3uChannels.mapIndexed { i, c -> ZapChannel(c.id, i + 1, c.name, c.tvgLogo) }
                playM3u(channel)
                return
            }
            val playlist = app.playlistRepository.find(playlistId) ?: return fail(R.string.resolve_playlist_not_found)
            val api = XtreamApiClient(playlist).also { client = it }
            when (kind) {
                Kind.LIVE -> {
                    val stream = db.liveStreamDao().find(playlistId, itemId.toIntOrNull() ?: -1)
                        ?: return fail(R.string.resolve_channel_not_found)
                    liveStreams = db.liveStreamDao().getWithCategory(playlistId).map { it.stream }
                        .filter { it.categoryId == stream.categoryId }
                    _channels.value = liveStreams.map { ZapChannel(it.streamId.toString(), it.num, it.name, it.streamIcon) }
                    playLive(stream)
                    watchEpg(api)
                }
                Kind.MOVIE -> {
                    val vod = db.vodStreamDao().find(playlistId, itemId.toIntOrNull() ?: -1)
                        ?: return fail(R.string.resolve_movie_not_found)
                    playVod("movie", vod.streamId.toString(), vod.name, vod.streamIcon, api.movieUrl(vod.streamId, vod.containerExtension ?: "mp4"))
                }
                else -> {
                    val ep = db.episodeDao().find(playlistId, itemId) ?: return fail(R.string.resolve_episode_not_found)
                    val episodes = db.episodeDao().inSeries(playlistId, ep.seriesId)
                    _nextEpisode.value = episodes.getOrNull(episodes.indexOfFirst { it.id == ep.id } + 1)
                    val image = ep.image ?: db.seriesDao().find(playlistId, ep.seriesId)?.cover
                    playVod("episode", ep.id, episodeTitle(ep), image, api.episodeUrl(ep.id, ep.containerExtension ?: "mp4"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            fail(R.string.resolve_player_init_failed)
        }
    }

    private fun fail(messageId: Int) {
        _error.value = app.getString(messageId)
    }

    fun episodeTitle(ep: EpisodeEntity): String =
        ep.title.ifBlank { app.getString(R.string.player_episode_default_format, ep.episodeNum) }

    private suspend fun playVod(type: String, id: String, title: String, image: String?, url: String) {
        val start = resumeSeconds(type, id)
        _title.value = title
        watchMeta = WatchMeta(type, id, title, image, start)
        _playback.value = Playback(url, start, live = false)
    }

    /** The stored position of [id]; null (start from the beginning) when none or within the last 5 %. */
    private suspend fun resumeSeconds(type: String, id: String): Double? {
        val row = db.watchHistoryDao().observe(playlistId).first().firstOrNull { it.type == type && it.itemId == id }
            ?: return null
        return row.positionSec.takeIf { it > 0.0 && (row.durationSec <= 0.0 || it < row.durationSec * 0.95) }
    }

    private fun playLive(stream: LiveStreamEntity) {
        val ref = stream.streamId.toString()
        _currentChannel.value = _channels.value.firstOrNull { it.ref == ref }
        _title.value = stream.name
        watchMeta = WatchMeta("live", ref, stream.name, stream.streamIcon, null)
        lastHistoryWriteMs = 0L
        _playback.value = Playback(client!!.liveStreamUrl(stream.streamId), null, live = true)
    }

    private fun playM3u(channel: M3uChannelEntity) {
        _currentChannel.value = _channels.value.firstOrNull { it.ref == channel.id }
        _title.value = channel.name
        // mpv's own default, so a channel without one doesn't keep the previous channel's.
        val agent = channel.userAgent?.takeIf { it.isNotBlank() } ?: "libmpv"
        _playback.value = Playback(channel.url, null, live = true, userAgent = agent)
    }

    /** Steps [delta] channels through the list, wrapping at both ends. */
    fun zap(delta: Int) {
        val list = _channels.value
        if (list.isEmpty()) return
        val index = list.indexOfFirst { it.ref == _currentChannel.value?.ref }
        zapTo(list[Math.floorMod(index + delta, list.size)].ref)
    }

    /** Plays the channel [ref] of the list; the channel already playing is left alone. */
    fun zapTo(ref: String) {
        if (ref == _currentChannel.value?.ref) return
        if (kind == Kind.M3U_CHANNEL) {
            m3uChannels.firstOrNull { it.id == ref }?.let(::playM3u)
        } else {
            liveStreams.firstOrNull { it.streamId.toString() == ref }?.let(::playLive)
        }
    }

    /** Keeps [nowNext] for the current channel, fetched again when the programme on air ends. */
    private fun watchEpg(api: XtreamApiClient) {
        viewModelScope.launch {
            _currentChannel.collectLatest { channel ->
                _nowNext.value = null
                val streamId = channel?.ref?.toIntOrNull() ?: return@collectLatest
                while (true) {
                    val listings = try {
                        api.shortEpg(streamId).sortedWith(PlayerViewModelWatchEpgComparator())
                    } catch (e: XtreamApiException) {
                        emptyList()
                    }
                    val nowSec = System.currentTimeMillis() / 1000
                    val now = listings.firstOrNull { it.startEpochSec <= nowSec && nowSec < it.stopEpochSec }
                    val next = listings.firstOrNull { it.startEpochSec >= (now?.stopEpochSec ?: nowSec) }
                    _nowNext.value = if (listings.isEmpty()) null else NowNext(now, next)
                    val stop = now?.stopEpochSec ?: return@collectLatest
                    delay((stop - nowSec).coerceAtLeast(30L) * 1000L)
                }
            }
        }
    }

    fun consumeAutoplayOffer() {
        _shouldOfferAutoplay.value = false
    }

    fun startAutoplayWatcher(mpv: MPVPlayer): Job = viewModelScope.launch { runAutoplayWatcher(mpv) }

    fun startWatchHistoryWriter(mpv: MPVPlayer): Job = viewModelScope.launch { runWatchHistoryWriter(mpv) }

    /** Writes the last position when the screen leaves; outlives the ViewModel's scope if need be. */
    fun writeHistoryNow(pos: Double, dur: Double) {
        val meta = watchMeta ?: return
        viewModelScope.launch(NonCancellable) { upsertHistory(meta, pos, dur) }
    }

    internal suspend fun upsertHistory(meta: WatchMeta, pos: Double, dur: Double) {
        // Before the file opens the player reports 0 / 0, while playback still stands at its start.
        val position = if (pos <= 0.0 && dur <= 0.0) meta.startSeconds ?: 0.0 else pos
        db.watchHistoryDao().upsert(
            WatchHistoryEntity(playlistId, meta.type, meta.itemId, meta.title, meta.image, position, dur, System.currentTimeMillis()),
        )
    }

    companion object {
        fun factory(application: Application, playlistId: String, itemId: String, kind: Kind) = viewModelFactory {
            initializer { PlayerViewModel(application, playlistId, itemId, kind) }
        }
    }
}
