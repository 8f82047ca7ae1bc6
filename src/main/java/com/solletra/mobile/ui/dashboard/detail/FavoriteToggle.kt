/*
 * Flips a series favorite: run reads the current flag from the shared state and writes its
 * negation to the repository, tagged as series.
 */
package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.runtime.State

import com.solletra.mobile.data.FavoriteRepository

internal class FavoriteToggle(
    private val repository: FavoriteRepository,
    private val seriesId: Int,
    private val playlistId: String,
    private val isFavorite: State<Boolean>,
) {
    suspend fun run() {
        val next = !isFavorite.value
        repository.setFavorite(seriesId, playlistId, "series", next)
    }
}
