/*
 * Keeps one StateFlow per "playlist:type" key, created lazily from shared preferences and set
 * again on every write, so observers see changes without rereading preferences.
 */
package com.solletra.mobile.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The categories the user hid from a playlist's dashboard and search, per type ("live", "vod",
 * "series"), kept in shared preferences.
 */
class HiddenCategoryStore(context: Context) {
    private val prefs = context.getSharedPreferences("hidden_categories", Context.MODE_PRIVATE)
    private val flows = mutableMapOf<String, MutableStateFlow<Set<String>>>()

    fun hidden(playlistId: String, type: String): StateFlow<Set<String>> = flow(key(playlistId, type)).asStateFlow()

    fun setHidden(playlistId: String, type: String, categoryIds: Set<String>) {
        val key = key(playlistId, type)
        // apply writes asynchronously. The flow is updated at once, so readers never wait for the
        // disk.
        prefs.edit().putStringSet(key, categoryIds).apply()
        flow(key).value = categoryIds
    }

    /**
     * Synchronized, so concurrent first reads of a key share one flow.
     */
    @Synchronized
    private fun flow(key: String) = flows.getOrPut(key) {
        // The stored set is copied before it becomes the flow's value.
        MutableStateFlow(prefs.getStringSet(key, null)?.toSet() ?: emptySet())
    }

    /**
     * For example, playlist p1 with type vod gives "p1:vod".
     */
    private fun key(playlistId: String, type: String) = "$playlistId:$type"
}
