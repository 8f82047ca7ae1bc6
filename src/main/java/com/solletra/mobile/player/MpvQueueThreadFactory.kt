/*
 * Supplies an executor's threads by passing each runnable to newMpvQueueThread.
 */
package com.solletra.mobile.player

import java.util.concurrent.ThreadFactory

class MpvQueueThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = newMpvQueueThread(runnable)
}
