/*
 * Plain value of a version, its notes and an APK URL.
 */
package com.solletra.mobile.ui

data class Release(val version: String, val notes: String, val apkUrl: String)
