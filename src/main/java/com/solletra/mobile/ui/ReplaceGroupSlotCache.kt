@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solletra.mobile.ui

import androidx.compose.runtime.ComposerImpl

internal object ReplaceGroupSlotCache {
  // Ends the current group, opens a replace group with the given key and returns the next cached slot.
  public fun cacheSlot(
    impl: ComposerImpl,
    isNode: Boolean,
    key: Int,
  ): Any? {
    // Closing the current group first makes the replace group a sibling, not a child.
    if (isNode) impl.endNode() else impl.endReplaceGroup()
    impl.startReplaceGroup(key)
    return impl.nextSlotForCache()
  }
}
