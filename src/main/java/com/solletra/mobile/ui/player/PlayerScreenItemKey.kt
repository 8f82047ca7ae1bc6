package com.solletra.mobile.ui.player

/** Default per-item lambda of a lazy `items` call: yields no value for any item. */
internal fun PlayerScreenItemKey() = { _: Any? -> null }
