/*
 * Enters picture-in-picture whenever the collected flow emits, ignoring the emitted value and
 * sizing the window to the video's display aspect ratio.
 */
package com.solletra.mobile.ui.player

import android.content.Context
import com.solletra.mobile.player.MPVPlayer
import com.solletra.mobile.player.enterPip
import com.solletra.mobile.player.findActivity
import kotlinx.coroutines.flow.FlowCollector

internal fun PlayerScreenPipCollector(
    context: Context,
    player: MPVPlayer,
) = FlowCollector<Int> {
            // Emissions are silently dropped when no activity can be found from the context.
            val act = findActivity(context) ?: return@FlowCollector
            val pw = player.videoDisplayWidth.value
            val ph = player.videoDisplayHeight.value
            // Falls back to 16:9 when either dimension is zero or negative; for example, 1920 by
            // 800 gives 2.4.
            val ratio = if (pw > 0 && ph > 0) pw.toFloat() / ph.toFloat() else 16f / 9f
            act.enterPip(ratio)
        }
