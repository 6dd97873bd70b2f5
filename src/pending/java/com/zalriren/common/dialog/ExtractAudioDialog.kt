/*
 * Lets the user pick a start and end point on an audio file while playback loops over that span,
 * then reports the choice to a TrimListener. setPath loads the file into a MediaPlayer from an IO
 * coroutine and starts it once it is prepared. progressRunnable then polls the player position on
 * the main-thread handler and pulls it back into the chosen range. A touch on the crop view pauses
 * playback and stops polling, line moves seek, and touch-up resumes both. Confirm and cancel both
 * dismiss, and the dismiss listener stops polling and releases the player.
 */
package com.zalriren.common.dialog

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import callback.TrimListener
import com.zalriren.common.dialog.base.BaseDialog
import com.zalriren.common.widget.CustomWrapCropGroupView
import fj.c_2
import fj.g_2
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import razerdp.basepopup.BasePopupWindow
import res.R
import toast.ToastHelper
import app.util.TimeUtils

/**
 * Progress values exchanged with the crop view are milliseconds, because the maximum comes from
 * MediaPlayer.duration and positions are passed straight to seekTo.
 */
class ExtractAudioDialog(context: Context) : BaseDialog(context) {
    private var cropView: CustomWrapCropGroupView? = null
    private var timeText: TextView? = null
    private var durationText: TextView? = null
    private var confirmButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var listener: TrimListener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True between a touch-down and touch-up on the crop view; while it is set, lineMove seeks the
     * player and the runnable does not reschedule itself.
     */
    private var isSeeking = false
    /**
     * Set by the dismiss listener and cleared by setPath, so a player that finishes preparing
     * after the dialog closed releases itself instead of starting.
     */
    private var isDismissed = false
    override fun getLayoutId(): Int {
        return R.layout.layout_extract_audio
    }

    override fun initViews() {
        g0(80)
        X(false)
        e0(false)
        cropView = findViewById(R.id.crop_view)
        timeText = findViewById(R.id.tv_time)
        durationText = findViewById(R.id.tv_duration)
        confirmButton = findViewById(R.id.iv_confirm)
        cancelButton = findViewById(R.id.iv_cancel)
        cropView?.setDrawProgressLine(true)
        val showMenuAnimation: Animation = c_2.a().d(g_2.y).g()
        setShowAnim(showMenuAnimation)
        val hideMenuAnimation: Animation = c_2.a().d(g_2.C).g()
        setHideAnim(hideMenuAnimation)
        bindListeners()
    }

    private fun bindListeners() {
        confirmButton?.setOnClickListener { view ->
            val crop = cropView
            // True only when the selected span is shorter than the whole track: with max 60000,
            // start 5000 and end 30000 the span is 25000, so true, while 0 to 60000 gives false.
            // With no crop view it is false and both positions are reported as 0.
            val isTailor =
                crop != null && crop.getEndProgress() - crop.getStartProgress() < crop.getMaxProgress()
            listener?.onConfirm(
                isTailor,
                cropView?.getStartProgress() ?: 0,
                cropView?.getEndProgress() ?: 0
            )
            // Dismissing after the callback sends cleanup through the dismiss listener below,
            // which stops polling and frees the player.
            dismiss()
        }
        cancelButton?.setOnClickListener { view ->
            listener?.onCancel()
            dismiss()
        }
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Polling is removed before release so a queued run cannot read the released
                // player.
                handler.removeCallbacks(progressRunnable)
                isDismissed = true
                mediaPlayer?.release()
            }
        })
        cropView?.setListener(object : CustomWrapCropGroupView.OnSeekBarListener {
            // Touch-down pauses and stops polling so the progress line follows the finger rather
            // than the player.
            override fun Down() {
                mediaPlayer?.pause()
                isSeeking = true
                handler.removeCallbacks(progressRunnable)
            }

            // Touch-up resumes from wherever lineMove last sought and restarts the polling loop.
            override fun Up() {
                mediaPlayer?.start()
                isSeeking = false
                handler.post(progressRunnable)
            }

            override fun dragMove(
                crop: CustomWrapCropGroupView?,
                thumb: CustomWrapCropGroupView.Thumb?
            ) {
                timeText?.setText(
                    TimeUtils.formatDuration(crop?.getStartProgress()?.toLong() ?: 0L) + "/" + TimeUtils.formatDuration(
                        crop?.getEndProgress()?.toLong() ?: 0L
                    )
                )
                // Selected length, for example start 5000 and end 30000 give 25000, shown beside
                // the start/end text set above.
                val duration: Int = (crop?.getEndProgress() ?: 0) - (crop?.getStartProgress() ?: 0)
                durationText?.setText(TimeUtils.formatDuration(duration.toLong()).toString())
            }

            // Seeks only while a touch is in progress; other line moves leave the player alone.
            override fun lineMove(crop: CustomWrapCropGroupView?) {
                if (isSeeking) {
                    mediaPlayer?.seekTo(crop?.getCurPlayProgress() ?: 0)
                }
            }
        })
    }

    // Keeps playback inside the selected range and moves the progress line along with it.
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            // With start 10000 and end 20000, a position of 20100 wraps back to 10000. A position
            // of 8500, more than 1000 ms before the start, is also pulled to 10000. A position of
            // 9500 falls within that tolerance and only moves the line.
            if (player.currentPosition >= (cropView?.getEndProgress() ?: 0)) {
                player.seekTo(cropView?.getStartProgress() ?: 0)
                cropView?.setCurProgess(cropView?.getStartProgress() ?: 0)
            } else if (player.currentPosition < (cropView?.getStartProgress() ?: 0) - 1000) {
                player.seekTo(cropView?.getStartProgress() ?: 0)
                cropView?.setCurProgess(cropView?.getStartProgress() ?: 0)
            } else {
                cropView?.setCurProgess(player.currentPosition)
            }
            Logger.instance.debug(
                "audiProgress",
                "curtime==" + player.currentPosition
            )
            // Reschedules every 200 ms only while playing, shown and not being dragged; Up, the
            // prepared listener and the completion listener post it again to restart the loop.
            if (!isSeeking && isShowing && player.isPlaying) {
                handler.postDelayed(this, 200)
            }
        }
    }

    fun setListener(listener: TrimListener) {
        this.listener = listener
    }

    /**
     * Returns without loading when the dialog's context is not a LifecycleOwner, because the load
     * runs in that owner's lifecycleScope and is cancelled when it is destroyed.
     */
    fun setPath(path: String) {
        val lifecycleOwner = dialogContext
        if (lifecycleOwner !is LifecycleOwner) {
            return
        }
        // A second path replaces the player; the old one is released.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
        // Cleared so the new load is not treated as one that outlived a dismissal.
        isDismissed = false
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val inputPath = path
            mediaPlayer = MediaPlayer()
            // A missing file switches to the main thread, closes the dialog and shows a
            // file-not-found toast.
            if (File(path).exists()) {
                val player = mediaPlayer
                if (player != null) {
                    try {
                        player.setDataSource(inputPath)
                        // Listeners are attached and preparation is begun on the main thread,
                        // where the dialog's views and handler are used.
                        withContext(Dispatchers.Main) {
                            player.setOnPreparedListener { mp ->
                                if (isDismissed) {
                                    player.release()
                                    return@setOnPreparedListener
                                }
                                // 设置成功后执行
                                player.start()
                                // The crop range is sized only once preparation reports the
                                // duration, so crop positions and the runnable share the player's
                                // millisecond scale.
                                cropView?.setMaxProgress(player.duration)
                                Logger.instance.debug("audiProgress", "total==" + player.duration)
                                timeText?.setText("00:00/" + TimeUtils.formatDuration(player.duration.toLong()))
                                durationText?.setText(TimeUtils.formatDuration(player.duration.toLong()).toString())
                                handler.post(progressRunnable)
                            }
                            // At track end playback returns to the selected start. It restarts
                            // only when no drag is in progress and the dialog is still showing,
                            // and the runnable is removed before posting so that a single polling
                            // loop runs.
                            player.setOnCompletionListener { mp ->
                                player.seekTo(cropView?.getStartProgress() ?: 0)
                                if (!isSeeking && isShowing) {
                                    player.start()
                                    handler.removeCallbacks(progressRunnable)
                                    handler.post(progressRunnable)
                                }
                            }
                            player.prepareAsync()
                        }
                    } catch (e: Exception) {
                        Logger.instance.error(
                            "ExtractAudioDialog",
                            e.message
                        )
                        // A player that could not be set up is released, so no drag calls into it.
                        withContext(Dispatchers.Main) {
                            if (mediaPlayer === player) mediaPlayer = null
                            player.release()
                        }
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    dismiss()
                    ToastHelper.instance.show(R.string.file_not_found)
                }
            }
        }
    }

    /**
     * Has effect only after initViews; before that the crop view is null and the call does
     * nothing.
     */
    fun lockRightDrag() {
        cropView?.setRightCanDrag(false)
    }
}
