package com.solletra.mobile.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Standardized modal slide transition — a modal screen rendered inside this
 * wrapper sheet-slides up from the bottom of the available height into place
 * when it enters composition.
 *
 * Timing: 320 ms, FastOutSlowIn.
 */
const val ModalSlideDurationMs = 320

@Composable
fun ModalSlideContainer(content: @Composable () -> Unit) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // With a max height of 2000 px, the content starts 2000 px down and slides up to 0.
        val full = constraints.maxHeight.toFloat()
        // The remembered start value is fixed at the first height; later constraint changes do not
        // restart or reposition the slide.
        val offsetY = remember { Animatable(full) }
        // The Unit key runs the slide once on entry, not on recomposition.
        LaunchedEffect(Unit) {
            offsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = ModalSlideDurationMs,
                    easing = FastOutSlowInEasing,
                ),
            )
        }
        // The lambda form of offset reads the animated value during layout, so each frame moves
        // the box without recomposing the content.
        Box(modifier = Modifier.offset { IntOffset(0, offsetY.value.roundToInt()) }) {
            content()
        }
    }
}
