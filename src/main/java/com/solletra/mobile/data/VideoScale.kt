package com.solletra.mobile.data

/** How the video fills the player surface; the player cycles through these in order. */
enum class VideoScale { FIT, STRETCH, ZOOM }
