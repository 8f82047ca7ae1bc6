package com.solletra.mobile.ui.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Lazy list row that shows the string at the given index as small, slightly
 * translucent white text.
 */
class PlayerScreenItemContent(
    private val items: List<String>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // The ARGB literal has alpha 0xDD (221/255, about 87% opaque) over pure white. Index must
        // lie within items.
        Text(items[index], color = Color(0xDDFFFFFF), fontSize = 10.sp)
    }
}
