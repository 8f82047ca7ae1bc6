/*
 * Rebuilds the video, audio and subtitle track lists from mpv's track-list properties, reading
 * each index property by property. It publishes the lists and the current vid, aid and sid
 * selections into the player's state holders. Each label is built from title, language and codec,
 * with a localized fallback. Entries of other types are dropped.
 */
package com.solletra.mobile.player

import com.solletra.mobile.R
import com.solletra.mobile.player.MPVPlayer.TrackInfo

class ReloadTrackListTask(
    private val queuePlayer: MPVPlayer,
    private val player: MPVPlayer,
) : Runnable {
    override fun run() {
        if (queuePlayer.isDisposed.get()) return
        try {
            // A missing or negative count becomes 0, which leaves only the subtitle off entry.
            val count = (MPVLib.getPropertyLong(player.handle, "track-list/count") ?: 0L).toInt().coerceAtLeast(0)
            val videos = ArrayList<TrackInfo>(count)
            val audios = ArrayList<TrackInfo>(count)
            // Holds one extra slot for the off entry.
            val subs = ArrayList<TrackInfo>(count + 1)

            // Subtitles get an "off" entry with id -1.
            val offLabel = player.appContext.getString(R.string.track_off)
            subs.add(TrackInfo(id = -1, label = offLabel))

            for (i in 0 until count) {
                // A track whose type or id cannot be read is skipped entirely.
                val type = MPVLib.getPropertyString(player.handle, "track-list/$i/type") ?: continue
                val id = (MPVLib.getPropertyLong(player.handle, "track-list/$i/id") ?: continue).toInt()

                val title = MPVLib.getPropertyString(player.handle, "track-list/$i/title")?.takeIf { it.isNotBlank() }
                val lang = MPVLib.getPropertyString(player.handle, "track-list/$i/lang")
                val codec = MPVLib.getPropertyString(player.handle, "track-list/$i/codec")?.takeIf { it.isNotBlank() }

                // For example, title "Director" and lang "en" give "Director — en". With neither
                // present, the label falls back to the track_index string formatted with the id.
                val main = listOfNotNull(title, lang?.takeIf { it.isNotBlank() }).joinToString(" — ").ifBlank {
                    player.appContext.getString(R.string.track_index, id)
                }
                // The secondary line joins lang and codec: for example, "en" and "aac" give "en ·
                // aac". It is null when both are missing or blank.
                val sub = listOfNotNull(lang?.takeIf { it.isNotBlank() }, codec).joinToString(" · ").takeIf { it.isNotBlank() }

                when (type) {
                    "video" -> videos.add(TrackInfo(id = id, label = main, subtitle = sub, lang = lang))
                    "audio" -> audios.add(TrackInfo(id = id, label = main, subtitle = sub, lang = lang))
                    "sub" -> subs.add(TrackInfo(id = id, label = main, subtitle = sub, lang = lang))
                }
            }

            player._videoTracks.value = videos
            player._audioTracks.value = audios
            player._subtitleTracks.value = subs

            // A missing selection becomes -1, which matches the id of the subtitle off entry.
            player._currentVideoTrackId.value = (MPVLib.getPropertyLong(player.handle, "vid") ?: -1L).toInt()
            player._currentAudioTrackId.value = (MPVLib.getPropertyLong(player.handle, "aid") ?: -1L).toInt()
            player._currentSubtitleTrackId.value = (MPVLib.getPropertyLong(player.handle, "sid") ?: -1L).toInt()
        } catch (t: Throwable) {
        }
    }
}
