/*
 * Runs a task on the main thread: from the main thread it waits until the message queue goes idle,
 * from any other thread it is posted.
 */
package com.sysalor.ad.adbase

import android.os.Handler
import android.os.Looper

object IdleTaskExecutor {

    private val handler = Handler(Looper.getMainLooper())

    fun executeWhenIdle(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Run once when the main queue becomes idle
            Looper.myQueue().addIdleHandler {
                task()
                false
            }
        } else {
            handler.post { task() }
        }
    }
}
