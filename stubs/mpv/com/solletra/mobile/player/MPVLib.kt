// Stand-in for libmpv's Java binding: it keeps each handle's properties in memory and acts on the
// commands the player sends (loadfile, seek), with no decoding and no rendering. Tracks, duration
// and video size are never invented; callers and tests seed them as properties.
package com.solletra.mobile.player

import android.content.Context
import android.view.Surface
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object MPVLib {
    // libmpv's error codes (mpv_error) used here.
    private const val SUCCESS = 0
    private const val UNINITIALIZED = -3
    private const val INVALID_PARAMETER = -4
    private const val COMMAND = -12

    private val errorTexts = mapOf(
        0 to "success",
        -1 to "event queue full",
        -2 to "memory allocation failed",
        -3 to "core not initialized",
        -4 to "invalid parameter",
        -5 to "option not found",
        -6 to "unsupported format for accessing option",
        -7 to "error setting option",
        -8 to "property not found",
        -9 to "unsupported format for accessing property",
        -10 to "property unavailable",
        -11 to "error accessing property",
        -12 to "error running command",
        -13 to "loading failed",
        -14 to "audio output initialization failed",
        -15 to "video output initialization failed",
        -16 to "no audio or video data played",
        -17 to "unrecognized file format",
        -18 to "not supported",
        -19 to "operation not implemented",
        -20 to "something happened",
    )

    /** One handle: its properties, each stored as Boolean, Long, Double or String. */
    private class Instance {
        val props = HashMap<String, Any>()
    }

    private val nextHandle = AtomicLong(1L)
    private val instances = ConcurrentHashMap<Long, Instance>()

    /** Runs [block] under the handle's lock, or returns [missing] for an unknown or destroyed handle. */
    private inline fun <T> onHandle(handle: Long, missing: T, block: Instance.() -> T): T {
        val inst = instances[handle] ?: return missing
        return synchronized(inst) { inst.block() }
    }

    fun create(context: Context): Long {
        val handle = nextHandle.getAndIncrement()
        instances[handle] = Instance()
        return handle
    }

    /**
     * This only checks that the handle exists; libmpv's mpv_initialize actually starts the core,
     * which this stub does not.
     */
    fun init(handle: Long): Int = onHandle(handle, UNINITIALIZED) { SUCCESS }

    fun destroy(handle: Long) {
        instances.remove(handle)
    }

    fun attachSurface(handle: Long, surface: Surface): Int = onHandle(handle, UNINITIALIZED) {
        props["vo-configured"] = true
        SUCCESS
    }

    fun detachSurface(handle: Long): Int = onHandle(handle, UNINITIALIZED) {
        props["vo-configured"] = false
        SUCCESS
    }

    fun errorString(code: Int): String = errorTexts[code] ?: "unknown error"

    fun command(handle: Long, args: Array<String>): Int = onHandle(handle, UNINITIALIZED) {
        if (args.isEmpty()) return@onHandle INVALID_PARAMETER
        // Any command name other than loadfile or seek returns success and does nothing here,
        // whereas libmpv rejects a command name it does not know with an error code.
        when (args[0]) {
            "loadfile" -> loadfile(args)
            "seek" -> seek(args)
            else -> SUCCESS
        }
    }

    /** Splits on whitespace; double quotes group words, and a backslash escapes the next character inside them. */
    fun commandString(handle: Long, command: String): Int {
        val args = ArrayList<String>()
        val cur = StringBuilder()
        var inQuotes = false
        var hasToken = false
        var i = 0
        while (i < command.length) {
            val c = command[i]
            when {
                inQuotes && c == '\\' && i + 1 < command.length -> { cur.append(command[i + 1]); i++ }
                c == '"' -> { inQuotes = !inQuotes; hasToken = true }
                !inQuotes && c.isWhitespace() -> {
                    if (hasToken) args.add(cur.toString())
                    cur.setLength(0)
                    hasToken = false
                }
                else -> { cur.append(c); hasToken = true }
            }
            i++
        }
        if (inQuotes) return INVALID_PARAMETER
        if (hasToken) args.add(cur.toString())
        return command(handle, args.toTypedArray())
    }

    fun getPropertyBoolean(handle: Long, name: String): Boolean? = onHandle(handle, null) {
        when (val v = props[name]) {
            is Boolean -> v
            "yes" -> true
            "no" -> false
            else -> null
        }
    }

    fun getPropertyLong(handle: Long, name: String): Long? = onHandle(handle, null) {
        when (val v = props[name]) {
            is Long -> v
            is Double -> if (v.isFinite()) v.toLong() else null
            is String -> v.toLongOrNull() ?: v.toDoubleOrNull()?.takeIf { it.isFinite() }?.toLong()
            else -> null
        }
    }

    fun getPropertyDouble(handle: Long, name: String): Double? = onHandle(handle, null) { doubleOf(props[name]) }

    fun getPropertyString(handle: Long, name: String): String? = onHandle(handle, null) {
        when (val v = props[name]) {
            null -> null
            is Boolean -> if (v) "yes" else "no"
            else -> v.toString()
        }
    }

    fun setPropertyBoolean(handle: Long, name: String, value: Boolean): Int = set(handle, name, value)
    fun setPropertyLong(handle: Long, name: String, value: Long): Int = set(handle, name, value)
    fun setPropertyDouble(handle: Long, name: String, value: Double): Int = set(handle, name, value)
    fun setPropertyString(handle: Long, name: String, value: String): Int = set(handle, name, value)
    fun setOptionString(handle: Long, name: String, value: String): Int = set(handle, name, value)

    private fun set(handle: Long, name: String, value: Any): Int = onHandle(handle, UNINITIALIZED) {
        props[name] = value
        SUCCESS
    }

    private fun doubleOf(v: Any?): Double? = when (v) {
        is Double -> v
        is Long -> v.toDouble()
        is String -> v.toDoubleOrNull()
        else -> null
    }

    /** loadfile <url> [replace|append|append-play]: a new file starts at "start" with "eof-reached" cleared. */
    private fun Instance.loadfile(args: Array<String>): Int {
        val url = args.getOrNull(1) ?: return INVALID_PARAMETER
        val flags = args.getOrNull(2) ?: "replace"
        // With nothing loaded, append and append-play both start the file here. In libmpv, plain
        // append only adds the file to the playlist, and only append-play starts playback when
        // nothing is playing.
        if (flags != "replace" && props["path"] != null) return SUCCESS // appended to the playlist only
        props["path"] = url
        props["time-pos"] = doubleOf(props["start"]) ?: 0.0
        props["eof-reached"] = false
        // "pause" keeps the value the pause option has, as libmpv starts the file with it.
        props["pause"] = when (val p = props["pause"]) { is Boolean -> p; "yes" -> true; else -> false }
        return SUCCESS
    }

    /** seek <x> [relative|absolute|absolute-percent][+exact|+keyframes]: fails while nothing is loaded. */
    private fun Instance.seek(args: Array<String>): Int {
        if (props["path"] == null) return COMMAND
        val x = args.getOrNull(1)?.toDoubleOrNull()?.takeIf { it.isFinite() } ?: return INVALID_PARAMETER
        val mode = (args.getOrNull(2) ?: "relative").split('+').first()
        val duration = doubleOf(props["duration"])?.takeIf { it > 0.0 }
        val now = doubleOf(props["time-pos"]) ?: 0.0
        var target = when (mode) {
            "relative" -> now + x
            "absolute" -> x
            "absolute-percent" -> duration?.let { it * x / 100.0 } ?: return COMMAND
            else -> return INVALID_PARAMETER
        }
        target = target.coerceAtLeast(0.0)
        if (duration != null) target = target.coerceAtMost(duration)
        props["time-pos"] = target
        props["eof-reached"] = duration != null && target >= duration
        return SUCCESS
    }
}
