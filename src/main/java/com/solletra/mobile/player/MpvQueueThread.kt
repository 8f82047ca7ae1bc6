package com.solletra.mobile.player

/**
 * The thread every libmpv call runs on: a daemon, so a player that was never disposed does not
 * keep the process alive, named "mpv-queue" for stack traces.
 */
fun newMpvQueueThread(runnable: Runnable): Thread =
    Thread(runnable, "mpv-queue").apply { isDaemon = true }
