package com.solletra.mobile.data

import android.content.Context

/** Remembers the playlist the user opened last, so the app can reopen it at the next start. */
class LastPlaylistStore(context: Context) {
    private val prefs = context.getSharedPreferences("last_playlist", Context.MODE_PRIVATE)

    fun read(): String? = prefs.getString(KEY, null)

    fun write(playlistId: String) {
        prefs.edit().putString(KEY, playlistId).apply()
    }

    fun clear() {
        prefs.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "playlist_id"
    }
}
