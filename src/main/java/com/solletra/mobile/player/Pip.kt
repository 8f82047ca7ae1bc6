package com.solletra.mobile.player

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.util.Rational
import kotlin.math.roundToInt

/** The activity behind [context], unwrapping ContextWrappers; null when there is none. */
fun findActivity(context: Context): Activity? {
    var current: Context? = context
    // Bounded, in case a wrapper chain ever loops back on itself.
    repeat(32) {
        when (val c = current) {
            is Activity -> return c
            is ContextWrapper -> current = c.baseContext
            else -> return null
        }
    }
    return null
}

// Android accepts aspect ratios from 1:2.39 to 2.39:1; the ratio is sent as n/10000 with n
// kept inside that range after rounding.
private const val PIP_DENOMINATOR = 10_000
private const val PIP_MIN_NUMERATOR = 4_185 // 1/2.39 = 0.41841, rounded up
private const val PIP_MAX_NUMERATOR = 23_900

/**
 * Enters picture-in-picture with the given width/height ratio, clamped to Android's range (a
 * non-finite or non-positive ratio uses 16:9). Does nothing below API 26, without the PiP
 * feature, or when the activity refuses it.
 */
fun Activity.enterPip(aspectRatio: Float) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return
    val ratio = if (aspectRatio.isFinite() && aspectRatio > 0f) aspectRatio else 16f / 9f
    val numerator = (ratio * PIP_DENOMINATOR).roundToInt().coerceIn(PIP_MIN_NUMERATOR, PIP_MAX_NUMERATOR)
    try {
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(numerator, PIP_DENOMINATOR))
            .build()
        enterPictureInPictureMode(params)
    } catch (e: IllegalStateException) {
    } catch (e: IllegalArgumentException) {
    }
}
