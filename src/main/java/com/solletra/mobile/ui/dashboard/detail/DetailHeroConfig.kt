package com.solletra.mobile.ui.dashboard.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Display data for a detail screen hero header.
 */
data class DetailHeroConfig(
    val title: String,
    val backdropUrl: String?,
    val posterUrl: String?,
    val year: String?,
    val runtime: String?,
    val rating10: Double?,
    val ratingText: String?,
    val placeholderIcon: ImageVector = Icons.Filled.Movie,
)
