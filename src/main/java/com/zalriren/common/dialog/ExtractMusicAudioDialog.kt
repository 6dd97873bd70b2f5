/*
 * Plays an audio file in a loop inside a bottom popup while the user picks a start and end on a
 * crop view, then reports the chosen range to a TrimListener. setPath builds a MediaPlayer off the
 * main thread and prepares it asynchronously. Once it is prepared, playback starts and a
 * main-thread runnable ticks every 200 ms to keep the position inside the range and move the
 * progress line. Crop-view touch callbacks pause playback and stop the ticks while dragging, then
 * resume both on release. Dismissing stops the ticks and releases the player.
 */
package com.zalriren.common.dialog

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.core.AdRevenueTracker
import app.core.StatisticsHelper
import app.util.TimeUtils

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import com.zalriren.common.dialog.base.BaseDialog
import com.zalriren.common.widget.CustomWrapCropGroupView

import listener.TrimListener

import kotlinx.coroutines.Dispatchers

import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import log.Logger

import razerdp.basepopup.BasePopupWindow

class ExtractMusicAudioDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_extract_music_audio

    private var cutListener: TrimListener? = null

    private var player: MediaPlayer? = null
    /**
     * True between the crop view's Down and Up callbacks. While it is set, the tick loop does not
     * reschedule itself, completion does not restart playback, and only then do line moves seek
     * the player.
     */
    private var dragging = false
    /**
     * Set on dismiss and cleared at the start of setPath. It is checked on the main thread before
     * a player is created, so a load still in flight when the dialog closes leaves player null.
     */
    private var dismissed = false

    private var cropView: CustomWrapCropGroupView? = null
    private var rangeText: TextView? = null
    private var durationText: TextView? = null
    private var confirmButton: ImageView? = null
    private var cancelButton: ImageView? = null

    private val progressHandler = Handler(Looper.getMainLooper())

    // Keeps playback inside the cropped range and moves the progress line along with it.
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            // Positions are milliseconds. With a range of 5000..20000, a position of 20000 or more
            // wraps to 5000. A position of 3900, more than one second before the start, also snaps
            // to 5000, while 4500 is tolerated and just drawn.
            player?.let { mediaPlayer ->
                if (mediaPlayer.currentPosition >= (cropView?.endProgress ?: 0)) {
                    mediaPlayer.seekTo(cropView?.startProgress ?: 0)
                    cropView?.setCurProgess(cropView?.startProgress ?: 0)
                } else if (mediaPlayer.currentPosition < ((cropView?.startProgress ?: 0) - 1000)) {
                    mediaPlayer.seekTo(cropView?.startProgress ?: 0)
                    cropView?.setCurProgess(cropView?.startProgress ?: 0)
                } else {
                    cropView?.setCurProgess(mediaPlayer.currentPosition)
                }
                Logger.INSTANCE.log("audiProgress", "curtime==${mediaPlayer.currentPosition}")
                // The loop reposts only while not dragging, shown and playing. A pause or drag
                // therefore ends it, and Up, onPrepared or completion must post it again.
                if (!dragging && isShowing && mediaPlayer.isPlaying)
                    progressHandler.postDelayed(this, 200)
            }
        }
    }


    override fun initViews() {
        popupGravity = Gravity.BOTTOM
        setBackPressEnable(false)
        setOutSideDismiss(false)

        cropView = findViewById(R.id.cropView)
        rangeText = findViewById(R.id.tv_range)
        durationText = findViewById(R.id.tv_duration)
        confirmButton = findViewById(R.id.confirmBtn)
        cancelButton = findViewById(R.id.cancelBtn)
        cropView?.setDrawProgressLine(true)
        setIntoAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow())
        setExitAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss())
        bindListeners()

        trackEvent("音乐页_裁剪展示")
    }

    /**
     * Runs as the prepared callback. It starts playback at once and sizes the crop view to the
     * full duration in ms, so the progress labels start out covering the whole file.
     */
    private fun onPrepared(
        mediaPlayer: MediaPlayer,
        dialog: ExtractMusicAudioDialog,
        mp: MediaPlayer?
    ) {
        mediaPlayer.start()
        dialog.cropView?.setMaxProgress(mediaPlayer.duration)
        Logger.INSTANCE.log("audiProgress", "total==${mediaPlayer.duration}")
        dialog.rangeText?.text =
            "00:00/" + TimeUtils.formatDuration(mediaPlayer.duration.toLong())
        dialog.durationText?.text =
            "${TimeUtils.formatDuration(mediaPlayer.duration.toLong())}"


        progressHandler.post(dialog.progressRunnable)
    }

    private fun bindListeners() {
        confirmButton?.setOnClickListener { view -> onConfirmClick(view) }

        cancelButton?.setOnClickListener { view -> onCancelClick(view) }

        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {

                // Lets a setPath still in flight see the dismissal and skip creating a player.
                dismissed = true
                progressHandler.removeCallbacks(progressRunnable)
                player?.release()
            }
        })
        cropView?.setListener(object : CustomWrapCropGroupView.OnSeekBarListener {
            override fun Down() {

                // Pausing and removing the ticks stops the runnable from moving the line while the
                // user drags it.
                player?.pause()
                dragging = true
                progressHandler.removeCallbacks(progressRunnable)
            }

            override fun Up() {

                // Playback resumes from wherever lineMove last sought during the drag.
                player?.start()
                dragging = false
                progressHandler.post(progressRunnable)
            }

            override fun dragMove(
                cropWView: CustomWrapCropGroupView?,
                thumb: CustomWrapCropGroupView.Thumb?
            ) {
                // The label shows the selection's start and end, and the duration is their
                // difference. For example, start 12000 and end 42000 display a 30000 ms span.
                rangeText?.text =
                    "" + TimeUtils.formatDuration((cropWView?.startProgress ?: 0).toLong()) + "/" + TimeUtils.formatDuration(
                        (cropWView?.endProgress ?: 0).toLong()
                    )
                val curDuration =
                    (cropWView?.endProgress ?: 0) - (cropWView?.startProgress ?: 0)
                durationText?.text = "${TimeUtils.formatDuration(curDuration.toLong())}"
            }

            override fun lineMove(cropWView: CustomWrapCropGroupView?) {
                // Seeks only during a drag, so line movements outside a drag do not move the
                // player.
                if (dragging)
                    player?.seekTo(cropWView?.curPlayProgress ?: 0)
            }
        })
    }

    private fun onConfirmClick(view: View) {
        // isCut is true only when the selection is shorter than the full length. With max 60000, a
        // range of 0..60000 gives false and 0..30000 gives true. Without a crop view it reports
        // false with 0..0.
        val isCut = cropView?.run { endProgress - startProgress < maxProgress } ?: false
        cutListener?.onConfirm(isCut, cropView?.startProgress ?: 0, cropView?.endProgress ?: 0)
        // Dismissing runs the dismiss listener, which stops the ticks and releases the player.
        this.dismiss()
    }

    private fun onCancelClick(view: View) {
        cutListener?.onCancel()
        this.dismiss()
    }

    private fun trackEvent(event: String) {
        // The same event name goes to both reporters.
        AdRevenueTracker.reportEvent(event)
        StatisticsHelper.reportNormalEvent(event)
    }

    /**
     * Releases a failed player. The field and ticks are cleared only while it is still the current
     * player, so a player from an earlier setPath cannot wipe out a newer one.
     */
    private fun discardPlayer(mediaPlayer: MediaPlayer) {
        if (player === mediaPlayer) {
            progressHandler.removeCallbacks(progressRunnable)
            player = null
        }
        mediaPlayer.release()
    }

    /**
     * Nothing happens unless the dialog's context is a LifecycleOwner. A missing file is ignored
     * and leaves any current player in place.
     */
    fun setPath(path: String) {
        dismissed = false
        (dialogContext as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val file = File(path)
            if (!file.exists()) return@launch
            val created = withContext(Dispatchers.Main) {
                // The old player's ticks are stopped and the player released before replacement,
                // on the main thread where the tick runnable also runs.
                progressHandler.removeCallbacks(progressRunnable)
                player?.release()
                player = if (dismissed) null else MediaPlayer()
                player
            }
            created?.apply {
                // The listener is set before preparing, so a quick prepare is not missed.
                withContext(Dispatchers.Main) {
                    setOnPreparedListener {
                        this@ExtractMusicAudioDialog.onPrepared(this@apply, this@ExtractMusicAudioDialog, it)
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    setOnErrorListener { mp, _, _ ->
                        discardPlayer(mp)
                        true
                    }
                    // At the end of the file playback goes back to the range's start, as at its end.
                    setOnCompletionListener { mp ->
                        mp.seekTo(cropView?.startProgress ?: 0)
                        // Playback restarts only when not dragging and still shown. The pending
                        // tick is removed before reposting, so a single loop runs.
                        if (!dragging && isShowing) {
                            mp.start()
                            progressHandler.removeCallbacks(progressRunnable)
                            progressHandler.post(progressRunnable)
                        }
                    }
                }
                try {
                    // Both calls run on the IO dispatcher. A thrown exception, such as from an
                    // unreadable path, hands the player to discardPlayer.
                    setDataSource(path)
                    prepareAsync()
                } catch (ex: Exception) {
                    // setup errors leave no player; the dialog just stays silent
                    withContext(Dispatchers.Main) {
                        discardPlayer(this@apply)
                    }
                }
            }
        }
    }

    fun setCutListener(listener: TrimListener) {
        this.cutListener = listener
    }

    fun disableCropDrag() {
        // Locks the crop handles, and has no effect before initViews has assigned cropView.
        cropView?.setAllCanDrag(false)
    }
}
