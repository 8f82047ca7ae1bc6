package com.solletra.mobile.model

/** Where a playlist's catalogue comes from: an Xtream Codes server or an M3U list. */
enum class PlaylistKind { XTREAM, M3U }
