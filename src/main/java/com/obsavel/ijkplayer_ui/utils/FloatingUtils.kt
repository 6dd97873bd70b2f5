/*
 * Pauses and resumes playback in the floating player window around screen lock. ScreenReceiver
 * finds the IjkVideoView and the play button inside FloatingController.currentView(). On
 * screen-off it pauses a playing video, switches the button to its paused look, reports the state
 * to FloatingController and saves the playback position. On the user-present (unlock) broadcast it
 * restarts playback, but only if the screen-off step was what paused it.
 */
package com.obsavel.ijkplayer_ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageButton
import com.obsavel.ijkplayer_ui.view.IjkVideoView
import d7.FloatingController
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class FloatingUtils {

    class ScreenReceiver : BroadcastReceiver() {
        /**
         * Track previous playing state to restore on unlock.
         */
        private var wasPlayingBeforeScreenOff = false

        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    val vv: IjkVideoView? = FloatingController.currentView()?.findViewById(R.id.ijkVideoView)
                    if (vv != null) {
                        if (vv.isPlaying) {
                            wasPlayingBeforeScreenOff = true
                            vv.pause()
                            viewById(R.id.imbFloatingPlay)?.tag = 1
                            viewById(R.id.imbFloatingPlay)?.setImageLevel(1)
                            FloatingController.setPlayState(context, false)
                        }
                        // The position is stored in the "Pref" preferences under the video path as
                        // key, even when the video was already paused; an empty or null path skips
                        // the write.
                        if (!TextUtils.isEmpty(FloatingController.currentVideoData?.videoPath)) {
                            context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                                .edit()
                                .putLong(
                                    FloatingController.currentVideoData?.videoPath,
                                    vv.currentPosition.toLong()
                                ).apply()
                        }
                    }
                }
                Intent.ACTION_SCREEN_ON -> {
                }
                Intent.ACTION_USER_PRESENT -> {
                    val vv: IjkVideoView? = FloatingController.currentView()?.findViewById(R.id.ijkVideoView)
                    // Clearing the flag first means a second unlock without a new screen-off does
                    // not restart a video the user paused.
                    if (vv != null && !vv.isPlaying && wasPlayingBeforeScreenOff) {
                        wasPlayingBeforeScreenOff = false
                        vv.start()
                        viewById(R.id.imbFloatingPlay)?.tag = 0
                        viewById(R.id.imbFloatingPlay)?.setImageLevel(0)
                        FloatingController.setPlayState(context, true)
                    }
                }
            }
        }

        private fun viewById(id: Int): ImageButton? {
            val currentView = FloatingController.currentView()
            if (currentView != null) {
                return currentView
                    .findViewById(id)
            }
            return null
        }
    }

}
