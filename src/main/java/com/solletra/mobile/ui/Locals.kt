package com.solletra.mobile.ui

import androidx.compose.runtime.staticCompositionLocalOf
import com.solletra.mobile.data.PlaylistContentStore
import com.solletra.mobile.data.PlaylistRepository

/** The app's catalogue store and playlist repository, provided by MainActivity to every screen. */
val LocalPlaylistContentStore = staticCompositionLocalOf<PlaylistContentStore> {
    error("LocalPlaylistContentStore is provided by MainActivity")
}
val LocalPlaylistRepository = staticCompositionLocalOf<PlaylistRepository> {
    error("LocalPlaylistRepository is provided by MainActivity")
}
