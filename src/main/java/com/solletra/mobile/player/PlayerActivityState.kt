package com.solletra.mobile.player

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Player state that the hosting activity applies to its window.
 */
class PlayerActivityState {
    /** Window brightness 0..1, or null to follow the system brightness. */
    val brightnessOverride = MutableStateFlow<Float?>(null)
}
