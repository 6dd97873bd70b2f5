/*
 * A started-only service: each start command carrying a FloatingVideoData extra under "fVideoData"
 * is handed to FloatingController.show; binding is refused by returning null, and starts without
 * the extra do nothing.
 */
package com.obsavel.ijkplayer_ui.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import d7.FloatingController

class FloatingService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        intent?.getParcelableExtra<FloatingVideoData>("fVideoData")?.let { FloatingController.show(this, it) }

        return super.onStartCommand(intent, flags, startId)
    }


    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
