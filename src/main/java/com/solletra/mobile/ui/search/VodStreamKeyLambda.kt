package com.solletra.mobile.ui.search

import com.solletra.mobile.data.local.VodStreamWithCategory

/**
 * Wraps vodStreamKey as a function object matching the (VodStreamWithCategory) -> Any key shape.
 */
private class VodStreamKeyLambda : (VodStreamWithCategory) -> Any {
    override fun invoke(row: VodStreamWithCategory): Any = vodStreamKey(row)
}
