package com.solletra.mobile.ui.dashboard.category

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * material3's Icon under a JVM name Java can call (its own, `Icon-ww6aTOc`, holds a '-'), for the
 * icon lambdas in the ComposableSingletons*.java files.
 */
@Composable
@JvmName("Icon_ww6aTOc")
internal fun JavaIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)

/**
 * One of those Java-held lambdas as the composable type it stands for: on the JVM a
 * `@Composable () -> Unit` is a Function2<Composer, Int, Unit>.
 */
@Suppress("UNCHECKED_CAST")
internal fun Function2<Composer, Int, Unit>.asComposable() = this as @Composable () -> Unit
