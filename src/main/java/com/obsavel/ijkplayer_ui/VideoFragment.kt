/*
 * Plays a video in an IjkVideoView inside a retained Fragment and builds the controls around it: a
 * top bar, a controller, a loading dialog, a speed dialog and a "more" popup. onCreate reads the
 * arguments. onCreateView inflates the layout once and caches it in rootView. onViewCreated
 * restores brightness and night mode, picks a start position, stores the video in PlayerState,
 * wires the listeners and calls prepareVideo. Swipe gestures from the view change brightness,
 * volume or the seek point, and actionState keeps one kind of change per touch until onActionDone
 * resets it. onPause, onResume and onDestroy save the position, hand playback over from
 * MediaPlayerService, and release the player, the receiver, EventBus and the subtitle tasks,
 * mostly through the shared "Pref" preferences.
 */
package com.obsavel.ijkplayer_ui

import android.app.Activity
import android.app.Dialog
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.PaintDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import b8.DialogClickListener

import c7.PlayerPrefs

import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.bean.SpeedData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.DownloadRecordEvent
import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.service.FloatingService
import com.obsavel.ijkplayer_ui.service.MediaPlayerService
import com.obsavel.ijkplayer_ui.view.IjkVideoView

import d7.MoreMenuClickListener
import d7.SubtitleManager

import e5.ScreenStateReceiver

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import l7.SpeedSelectListener
import l7.PlayerEventPoster

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import nb.PlayerStatePrefs

import org.greenrobot.eventbus.ThreadMode

import tv.danmaku.ijk.media.player.IMediaPlayer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import z6.OnVideoChangeListener
import z6.ControllerListener
import z6.PlayerCallbacks
import z6.AudioFocusListener
import z6.SubtitleCallback
import z6.PlayerState

import v2.MorePopupListener
import popup.PopupHolder
import u8.RxUtils
import x8.Subscription

/**
 * One instance serves as the gesture listener for videoView, the video-change listener, and the
 * click listener for every top-bar and controller icon wired in onCreateView.
 */
class VideoFragment : Fragment(), IjkVideoView.OnGestureMoveListener,
    OnVideoChangeListener, View.OnClickListener {
    /**
     * 1-based index of this video among videoCount, read from the arguments; onViewCreated hides
     * the title when either value is 0.
     */
    var videoPosition = 0
    var videoCount = 0
    /**
     * Set from the arguments; decides whether downloadRecordIv is shown in onCreateView.
     */
    var showDownloadRecord = false
    var videoFileData: VideoFileData? = null
    /**
     * Dereferenced with !! in onCreateView, onViewCreated and the "more" popup, so the arguments
     * must always supply it.
     */
    var controlVisibility: ControlVisibilityData? = null
    /**
     * Assigned in onCreateView only when rootView is first inflated, so every later use relies on
     * that first inflation having happened.
     */
    lateinit var videoView: IjkVideoView
    lateinit var topLayout: RelativeLayout
    lateinit var titleTv: TextView
    lateinit var backIv: ImageView
    lateinit var downloadIv: ImageView
    lateinit var moreIv: ImageView
    lateinit var collectionIv: ImageView
    lateinit var downloadRecordIv: ImageView
    lateinit var silenceIv: ImageView
    lateinit var nightModeIv: ImageView
    lateinit var orientationIv: ImageView
    lateinit var floatingIv: ImageView
    lateinit var brightnessTv: TextView
    lateinit var subtitleTv: TextView
    var audioManager: AudioManager? = null
    /**
     * Found by id in the inflated layout; holds the play flag (isPlay) that prepareVideo and
     * onActionDone consult before starting playback.
     */
    lateinit var controller: VideoFragmentController
    /**
     * Created and shown in onCreateView; dismissLoadingDialog is the only place in this class that
     * closes it.
     */
    var loadingDialog: Dialog? = null
    var speedDialog: Dialog? = null
    /**
     * Registered once on the application context in onViewCreated and unregistered on the same
     * context in onDestroy; the registration and unregistration must use the same context.
     */
    lateinit var screenReceiver: ScreenStateReceiver
    lateinit var playerPrefs: PlayerPrefs
    /**
     * Cached so a retained instance returns the same view tree instead of inflating and rebinding
     * the fields again.
     */
    var rootView: View? = null

    // 播放相关
    var videoPath: String? = null
    /**
     * When non-null, prepareVideo plays this URI in preference to videoPath.
     */
    var videoUri: Uri? = null
    /**
     * Mirrors the STREAM_MUSIC mute state; onResume recomputes it and toggleMute and
     * onRightSwipeUpOrDown change it.
     */
    var muted: Boolean = false
    var nightMode: Boolean = false
    /**
     * Set by onPause. Once true, onResume re-prepares the video, and prepareVideo takes the resume
     * branch that seeks to seekPosition.
     */
    var wasPaused: Boolean = false
    /**
     * Window brightness in the range 0.0 to 1.0. The swipe gesture clamps it, and onActionDone
     * persists it under "brightness".
     */
    var brightness = 0.0f
    /**
     * Working position in ms during a horizontal drag. It is copied into seekPosition on every
     * step and reset to 0 in onActionDone.
     */
    var seekBase = 0
    /**
     * True once seekBase has been taken from the player's current position for the current drag.
     */
    private var seekAnchored = false
    /**
     * Position in ms to restore. It is written by onPause, by drags, by saved-state restore and by
     * the saved-position lookup, and prepareVideo and onActionDone read it.
     */
    var seekPosition = 0
    /**
     * When true, onResume calls toggleMute after re-preparing the video.
     */
    var resumeMuted = false
    var orientationChanged = false
    /**
     * Decides whether the share row appears in the "more" popup; it is false for http paths and
     * paths containing "/safe".
     */
    var shareVisible = true
    private val tag: String = "VideoFragment"
    /**
     * Held by onPause and onResume so their save and restore steps never interleave.
     */
    val lock = Any() // 全局锁对象

    /**
     * Current gesture kind: 0 none, 1 brightness, 2 volume, 3 seek. The first move of a touch
     * claims a kind, moves of any other kind are then ignored, and onActionDone sets it back to 0.
     */
    val actionState = AtomicInteger(ACTION_STATE_NONE)

    // 播放器页面
    var mediaPlayer: IMediaPlayer? = null
    /**
     * The SpeedData chosen in onCreateView whose value equals the stored "player_speed";
     * prepareVideo applies its value.
     */
    var currentSpeed: SpeedData? = null

    /**
     * Pauses the current playback and records the newly selected file, then defers prepareVideo.
     * After that it sets the top-bar icons by path kind. prepareVideo takes its source from
     * PlayerState.currentVideo, so that shared state, not data, decides what loads.
     */
    override fun onVideoSelected(data: VideoFileData) {
        if (videoView.isPlaying) {
            videoView.pause()
        }
        videoView.invalidate()
        videoPath = data.filePathSaveInDb
        videoFileData = data
        try {
            // Posting puts prepareVideo on the view's message queue, so it runs after this method
            // returns; any throwable from posting is only printed.
            videoView.post { this.prepareVideo() }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Remote path: the download icon follows canDownload, and share, more and collection are
        // all hidden.
        if (!TextUtils.isEmpty(videoPath) && videoPath!!.startsWith("http")) {
            if (data.canDownload) {
                downloadIv!!.visibility = View.VISIBLE
            } else {
                downloadIv!!.visibility = View.GONE
            }
            shareVisible = false
            moreIv.visibility = View.GONE
            collectionIv.visibility = View.GONE
        } else if (!TextUtils.isEmpty(videoPath) &&
            videoPath!!.contains(java.lang.String.valueOf(File.separatorChar) + "safe")
        ) {
            downloadIv!!.visibility = View.GONE
            shareVisible = false
            moreIv.visibility = View.VISIBLE
            collectionIv.visibility = View.GONE
        } else {
            // Ordinary local path: download hidden, share and more shown, and event 10001 posted
            // with the file's stored path.
            downloadIv!!.visibility = View.GONE
            shareVisible = true
            moreIv.visibility = View.VISIBLE
            val collectionBundle = Bundle()
            collectionBundle.putString("videoPath", data.filePathSaveInDb)
            PlayerEventPoster.logEvent(
                10001,
                collectionBundle,
                EventBus.getDefault()
            )
        }
    }

    /**
     * Only a single-video session shows a real title; with several videos the title keeps the
     * "position/count" text.
     */
    override fun onTitleChanged(s: String) {
        if (videoCount == 1) {
            titleTv.text = s
        }
    }

    override fun onShowControllerRequested() {
        this.keepControllerShown()
    }

    /**
     * Called when a gesture ends and commits whatever the gesture changed. A volume gesture needs
     * no commit here because the volume changes on every step.
     */
    override fun onActionDone() {
        if (actionState.get() == ACTION_STATE_SEEK) {
            // A drag only moved the progress bar; the player seeks here, once, to the final
            // position. It resumes only when the controller's play flag is set, then shows the
            // controller for 5000.
            videoView.seekTo(seekPosition)
            if (controller.isPlay) {
                videoView.start()
            }
            seekBase = 0
            seekAnchored = false
            controller.show(5000)
        } else if (actionState.get() == ACTION_STATE_BRIGHTNESS) {
            run {
                // Persists the swiped brightness and clears the stored night flag, because
                // onLeftSwipeUpOrDown has already left night mode.
                val preferences =
                    requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
                val edit = preferences.edit()
                edit.putFloat("brightness", brightness).apply()
                preferences.edit().putBoolean("night", false).apply()
                brightnessTv!!.visibility = View.INVISIBLE
            }
        }

        // Resets any claimed state so the next touch can claim a new kind.
        if (actionState.get() > ACTION_STATE_NONE) {
            actionState.set(ACTION_STATE_NONE)
        }
    }

    override fun onActionDown() {

    }


    /**
     * Pauses playback and releases audio focus. The position is saved again 500 ms later by
     * postPositionRunnable.
     */
    fun pauseAndAbandonFocus() {
        if (videoView.isPlaying) {
            videoView.pause()
        }

        // onResume and onDestroy remove this callback, so returning within 500 ms cancels the
        // delayed save.
        videoView.postDelayed(this.postPositionRunnable, 500L)

        // 获取AudioManager服务
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioManager.abandonAudioFocus(AudioFocusListener(this))
    }

    /**
     * Loads the source from PlayerState.currentVideo, trying the URI first and then the path; with
     * neither it shows a toast and stops. Playback then follows three cases: resuming after
     * onPause, resuming at a saved position, or a fresh start. The start-or-pause choice always
     * comes from controller.isPlay, and the speed is applied last.
     */
    fun prepareVideo() {
        val container = getPlayerState().currentVideo
        if (container != null) {
            videoPath = container.path
            videoUri = container.uri
        } else {
            videoPath = null
        }
        if (videoUri != null) {
            videoView.setVideoURI(videoUri)
        } else if (videoPath != null) {
            videoView.setVideoPath(videoPath)
        } else {
            Toast.makeText(requireContext(), R.string.parse_file_path_error, Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Resume after onPause: a still-playing view is paused and its live position replaces
        // seekPosition before the seek.
        if (wasPaused) {
            if (videoView.isPlaying) {
                videoView.pause()
                seekPosition = videoView.currentPosition
            }
            videoView.seekTo(seekPosition)
            if (controller.isPlay) {
                videoView.start()
                videoView.setRender(2)
            } else {
                videoView.pause()
            }
        } else if (seekPosition != 0) {
            // A saved position is nudged forward 100 ms before seeking, e.g. 12000 becomes 12100.
            // Each call through this branch adds another 100.
            this.seekPosition += 100
            videoView.seekTo(seekPosition)
            if (controller.isPlay) {
                videoView.start()
                videoView.setRender(2)
            } else {
                videoView.pause()
            }
        } else if (controller.isPlay) {
            videoView.start()
            videoView.setRender(2)
        } else {
            videoView.pause()
        }

        // The speed is reapplied after the source is set, so a new source keeps the chosen rate.
        if (currentSpeed != null && mediaPlayer != null) {
            mediaPlayer!!.setSpeed(currentSpeed!!.value)
        }
    }

    /**
     * Shared singleton obtained through requireContext, so calling this while detached throws.
     */
    fun getPlayerState(): PlayerState {
        return PlayerState.getInstance(requireContext())
    }

    /**
     * Runs after onViewCreated. If MediaPlayerService still holds a player, its position and
     * playing flag are adopted so the handoff keeps place and state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (MediaPlayerService.mediaPlayer != null) {
            seekPosition = MediaPlayerService.mediaPlayer!!.currentPosition.toInt()
            controller.isPlay = MediaPlayerService.mediaPlayer!!.isPlaying
        }
        if (!controller.showing) {
            controller.show(5000)
        }
    }


    /**
     * Flips muted, shows image level 1 for muted and 0 for sound, and mutes or unmutes
     * STREAM_MUSIC. It does nothing while detached.
     */
    fun toggleMute() {
        val context = context
        if (context != null) {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            muted = !muted
            silenceIv!!.setImageLevel(if (muted) 1 else 0)
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted)
        }
    }

    /**
     * Clears the play flag and shows the controller with the largest timeout. The init check
     * allows calls that arrive before onCreateView has assigned the controller.
     */
    fun keepControllerShown() {
        if (::controller.isInitialized) {
            controller.isPlay = false
            controller.show(Int.MAX_VALUE)
        }
    }

    /**
     * Starting requires both show and PlayerStatePrefs.isSubtitleEnabled. Any other
     * combination stops it. videoFileData must be set.
     */
    fun updateSubtitleState(show: Boolean) {
        // context is null while detached and is passed through as is to the prefs check and the
        // subtitle start.
        val activity = context
        if (show && PlayerStatePrefs.isSubtitleEnabled(activity)) {
            SubtitleManager.getInstance()
                .startSubtitles(activity, videoFileData!!.filePathSaveInDb, videoView)
        } else {
            SubtitleManager.getInstance().stopSubtitles()
        }
    }

    /**
     * Request 10000 returns a picked subtitle. The stored "<path>_subtitle" string is cleared,
     * "key_sub_open" is set, and the URI is mapped to the video path before
     * updateSubtitleState(true).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null) {
            val subtitleUri = data.data
            val activity = context
            val key = videoFileData!!.filePathSaveInDb
            if (activity != null && key != null) {
                val preferences =
                    activity.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                val edit = preferences.edit()
                edit.putString(key + "_subtitle", "")
                edit.apply()
            }
            // A second context lookup, so this flag is written only while attached and is skipped
            // silently otherwise.
            context?.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                ?.edit()
                ?.putBoolean("key_sub_open", true)
                ?.apply()
            val manager = SubtitleManager.getInstance()
            val path = videoFileData!!.filePathSaveInDb
            val subtitleMap = manager.subtitleMap as HashMap<String, Uri>?
            if (subtitleMap != null && !TextUtils.isEmpty(path) && subtitleUri != null) {
                subtitleMap[path] = subtitleUri
            }
            updateSubtitleState(true)
        }
    }


    /**
     * Dismisses only while the activity is alive and not finishing, so the dialog is never closed
     * against a window that is being torn down.
     */
    fun dismissLoadingDialog() {
        if (activity != null && loadingDialog != null && loadingDialog!!.isShowing && !requireActivity().isDestroyed() && !requireActivity().isFinishing()) {
            loadingDialog!!.dismiss()
        }
    }


    /**
     * Dispatches on the clicked view's id. Most branches also post an analytics bundle with tag
     * 10009 whose category and action carry the same text.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.silenceIv) {
            toggleMute()
            val hint = if (muted) R.string.sound_off else R.string.sound_on
            Toast.makeText(requireContext(), hint, Toast.LENGTH_SHORT).show()
            if (muted) {
                val bundle = Bundle()
                bundle.putString("category", "播放器关闭声音")
                bundle.putString("action", "播放器关闭声音")
                PlayerEventPoster.logEvent(10009, bundle, EventBus.getDefault())
            } else {
                val bundle = Bundle()
                bundle.putString("category", "播放器打开声音")
                bundle.putString("action", "播放器打开声音")
                PlayerEventPoster.logEvent(10009, bundle, EventBus.getDefault())
            }
        } else if (id == R.id.nightModeIv) {
            // Night mode forces brightness to 0.2. Leaving it sets screenBrightness to -1, which
            // makes the window follow the system brightness again. The icon uses level 0 for
            // night, the reverse of the mute icon's levels.
            nightMode = !nightMode
            nightModeIv!!.setImageLevel(if (nightMode) 0 else 1)
            val layoutParams = requireActivity().window.attributes
            this.brightness = 0.2f
            layoutParams.screenBrightness = if (!nightMode) -1.0f else brightness
            requireActivity().window.attributes = layoutParams
            val preferences = requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
            // The brightness is stored only when entering night mode, while the night flag is
            // stored both ways.
            if (nightMode) {
                preferences.edit().putFloat("brightness", layoutParams.screenBrightness).apply()
            }
            preferences.edit().putBoolean("night", nightMode).apply()
            val hint = if (nightMode) R.string.night_mode else R.string.normal_mode
            Toast.makeText(requireContext(), hint, Toast.LENGTH_SHORT).show()
            val bundle = Bundle()
            bundle.putString("category", "播放器点击调节亮度")
            bundle.putString("action", "播放器点击调节亮度")
            PlayerEventPoster.logEvent(10009, bundle, EventBus.getDefault())
        } else if (id == R.id.orientationIv) {
            // Portrait switches to sensor landscape; any other orientation switches to sensor
            // portrait. The requested orientation then stays fixed to that axis.
            orientationChanged = true
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                val bundle = Bundle()
                bundle.putString("category", "播放器切换至横屏")
                bundle.putString("action", "播放器切换至横屏")
                PlayerEventPoster.logEvent(10009, bundle, EventBus.getDefault())
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                val bundle = Bundle()
                bundle.putString("category", "播放器切换至竖屏")
                bundle.putString("action", "播放器切换至竖屏")
                PlayerEventPoster.logEvent(10009, bundle, EventBus.getDefault())
            }
        } else if (id == R.id.ivVideoPhotoBack) {
            if (activity != null) {
                requireActivity().finish()
            }
        } else if (id == R.id.ivDownload) {
            if (activity != null) {
                // The cast requires this fragment to be hosted by VideoPhotoActivity and throws
                // otherwise.
                val activity = requireActivity() as VideoPhotoActivity
                activity.postDownloadEvent()
            }
        } else if (id == R.id.ivVideoMore) {
            val bm = Bundle()
            bm.putString("category", "播放器点击更多")
            bm.putString("action", "播放器点击更多")
            // Posted straight on EventBus as a PayerEvent instead of through
            // PlayerEventPoster.logEvent like the other branches.
            EventBus.getDefault().post(PayerEvent(10009, bm))
            val activity = activity
            if (activity != null) {
                val anchor = moreIv
                val showShare = shareVisible
                val visibilityData = controlVisibility!!
                val popupListener = MorePopupListener(this)
                // Close a menu that is still open before showing a new one
                if (PopupHolder.popupWindow?.isShowing == true) {
                    PopupHolder.popupWindow?.dismiss()
                    PopupHolder.popupWindow = null
                }
                val newPopup = PopupWindow()
                PopupHolder.popupWindow = newPopup
                newPopup.contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.pop_video_player_more, null, false)
                val shareLayout = PopupHolder.popupWindow?.contentView
                    ?.findViewById<LinearLayout>(R.id.llPopPlayerMoreShare)
                if (showShare) {
                    shareLayout?.visibility = View.VISIBLE
                    // Index 0 of MoreMenuClickListener handles the share row; index 1, below,
                    // handles the subtitle row.
                    shareLayout?.setOnClickListener(MoreMenuClickListener(popupListener, 0))
                } else {
                    shareLayout?.visibility = View.GONE
                }
                val subtitleLayout = PopupHolder.popupWindow?.contentView
                    ?.findViewById<LinearLayout>(R.id.llPopPlayerSubtitle)
                if (visibilityData.isShowSubtitle) {
                    subtitleLayout?.visibility = View.VISIBLE
                } else {
                    subtitleLayout?.visibility = View.GONE
                }
                // The subtitle row gets its listener even when hidden; a GONE row cannot be
                // tapped, so only the visible case matters.
                subtitleLayout?.setOnClickListener(MoreMenuClickListener(popupListener, 1))
                PopupHolder.popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                PopupHolder.popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                PopupHolder.popupWindow?.isOutsideTouchable = true
                PopupHolder.popupWindow?.isFocusable = true
                PopupHolder.popupWindow?.isTouchable = true
                // A non-null transparent background is what lets outside touches dismiss the popup
                // on older platform versions.
                PopupHolder.popupWindow?.setBackgroundDrawable(PaintDrawable(0))
                val popup = PopupHolder.popupWindow
                if (popup != null) {
                    // Drops below moreIv, aligned to the anchor's end edge.
                    PopupWindowCompat.showAsDropDown(popup, anchor, 0, 0, Gravity.END or Gravity.BOTTOM)
                }
            }
        } else if (id == R.id.ivVideoCollection) {
            // Asks for the opposite of the icon's selected state. The icon itself changes only
            // when a 10002 event for this path comes back to onEvent.
            val collectionBundle = Bundle()
            val isCollect = collectionIv!!.isSelected
            collectionBundle.putString("videoPath", videoFileData!!.filePathSaveInDb)
            collectionBundle.putBoolean("setCollect", !isCollect)
            PlayerEventPoster.logEvent(10003, collectionBundle, EventBus.getDefault())
        } else if (id == R.id.ivVideoDownloadRecord) {
            if (activity != null) {
                EventBus.getDefault().post(DownloadRecordEvent())
            }
        } else if (id == R.id.floatingIv) {
            EventBus.getDefault().post(PayerEvent(10005, null))
            val bm = Bundle()
            bm.putString("category", "播放器点击浮窗播放")
            bm.putString("action", "播放器点击浮窗播放")
            EventBus.getDefault().post(PayerEvent(10009, bm))
            if (activity != null) {
                // Without overlay permission, the system settings screen opens with request code
                // 0. onActivityResult acts only on 10000, so nothing continues automatically after
                // it returns.
                if (!Settings.canDrawOverlays(requireActivity())) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireActivity().packageName)
                    )
                    startActivityForResult(intent, 0)
                } else {
                    // The floating service receives the file details and the current position so
                    // it can continue from there, and this activity then finishes.
                    val playData = FloatingVideoData()
                    playData.videoPath = videoFileData!!.filePathSaveInDb
                    playData.type = videoFileData!!.type
                    playData.curPos = videoView.currentPosition
                    playData.album = videoFileData!!.album
                    playData.name = videoFileData!!.name
                    playData.canDownload = videoFileData!!.canDownload
                    val activity = requireActivity()
                    val intent = Intent(activity, FloatingService::class.java)
                    intent.putExtra("fVideoData", playData)
                    activity.startService(intent)
                    requireActivity().finish()
                }
                // Logged whether or not permission was granted.
                PlayerEventPoster.logEvent(10008, null, EventBus.getDefault())
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered at the end of onDestroy; the two @Subscribe handlers
        // depend on this.
        EventBus.getDefault().register(this)
        val arguments = arguments
        // Retaining the instance keeps fields such as rootView, seekPosition and the dialogs
        // across configuration changes.
        retainInstance = true
        if (arguments != null) {
            // These keys must match the ones written by newInstance.
            videoFileData = arguments.getParcelable("intent_video_photo_data")
            videoPosition = arguments.getInt("intent_video_photo_position", 0)
            videoCount = arguments.getInt("intent_video_photo_count", 0)
            showDownloadRecord = arguments.getBoolean("is_Show_Download_Record", false)
            controlVisibility = arguments.getParcelable("intent_control_visibility_data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Everything below runs only on the first inflation; later calls return the cached
        // rootView unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_photo, container, false)
            videoView = rootView!!.findViewById(R.id.video_view)
            topLayout = rootView!!.findViewById(R.id.llVideoPhotoTop)
            backIv = rootView!!.findViewById(R.id.ivVideoPhotoBack)
            titleTv = rootView!!.findViewById(R.id.tvVideoPhotoTitle)
            downloadIv = rootView!!.findViewById(R.id.ivDownload)
            moreIv = rootView!!.findViewById(R.id.ivVideoMore)
            collectionIv = rootView!!.findViewById(R.id.ivVideoCollection)
            downloadRecordIv = rootView!!.findViewById(R.id.ivVideoDownloadRecord)
            brightnessTv = rootView!!.findViewById(R.id.brightnessTv)
            subtitleTv = rootView!!.findViewById(R.id.subtitleTv)
            controller = rootView!!.findViewById(R.id.videoController)
            silenceIv = rootView!!.findViewById(R.id.silenceIv)
            silenceIv!!.setOnClickListener(this)
            backIv.setOnClickListener(this)
            nightModeIv = rootView!!.findViewById(R.id.nightModeIv)
            nightModeIv!!.setOnClickListener(this)
            orientationIv = rootView!!.findViewById(R.id.orientationIv)
            orientationIv!!.setOnClickListener(this)
            floatingIv = rootView!!.findViewById(R.id.floatingIv)
            // INVISIBLE rather than GONE, so the icon's space in the layout is kept.
            if (controlVisibility!!.isShowFloatingIv) {
                floatingIv!!.visibility = View.VISIBLE
            } else {
                floatingIv!!.visibility = View.INVISIBLE
            }
            floatingIv!!.setOnClickListener(this)
            // The download icon is clickable only when the file allows download; otherwise it is
            // removed from the layout.
            if (videoFileData!!.canDownload) {
                downloadIv!!.setOnClickListener(this)
            } else {
                downloadIv!!.visibility = View.GONE
            }
            moreIv!!.setOnClickListener(this)
            collectionIv!!.setOnClickListener(this)
            downloadRecordIv!!.setOnClickListener(this)
            if (showDownloadRecord) {
                downloadRecordIv!!.visibility = View.VISIBLE
            } else {
                downloadRecordIv!!.visibility = View.GONE
            }
            // The loading dialog is created once per instance but shown on every first inflation.
            if (loadingDialog == null) {
                loadingDialog = Dialog(requireContext(), R.style.video_loading_dialog_style)
                loadingDialog!!.setContentView(R.layout.dialog_video_loading)
                (loadingDialog!!.findViewById<View>(R.id.tv_loading_des) as TextView).setText(R.string.loading)
            }
            if (!loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }

            // Create the speed dialog
            speedDialog = Dialog(requireContext(), R.style.SpeedDialog)
            speedDialog!!.setContentView(R.layout.dialog_speed)
            val layoutParams = speedDialog!!.window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            speedDialog!!.window!!.attributes = layoutParams

            val speedsView: RecyclerView = speedDialog!!.findViewById(R.id.rvSpeed)
            val prefs = context?.getSharedPreferences("Pref", Context.MODE_PRIVATE)
            // Reads the last speed, defaulting to 1.0.
            val prevSpeed = prefs?.getFloat("player_speed", 1f) ?: 1f
            val speeds: MutableList<SpeedData> = ArrayList()

            // The stored speed must equal one of these four values exactly (float equality), or
            // currentSpeed stays null and the !! below throws.
            val speedValues = floatArrayOf(0.5f, 1.0f, 1.5f, 2.0f)
            for (speed in speedValues) {
                // The label comes from the float's string form, e.g. 0.5 gives "0.5X" and 1.0
                // gives "1.0X".
                val item = SpeedData(speed, "" + speed + "X")
                if (prevSpeed == speed) {
                    currentSpeed = item
                }
                speeds.add(item)
            }
            controller.speedTv.setText(currentSpeed!!.name)

            // The cast holds because the list was created as an ArrayList above. The adapter gets
            // the current value so it can mark it.
            val adapter = SpeedListAdapter(speeds as ArrayList<SpeedData>, currentSpeed!!.value)
            adapter.listener = SpeedSelectListener(this, speeds)

            speedsView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            speedsView.adapter = adapter
        }
        return rootView
    }

    /**
     * Teardown order: drop the pending save, release the player, unregister the receiver, clear
     * timer state when no background playback is active, stop the subtitle work, and unregister
     * from EventBus last.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A pending position save from onPause is dropped; onPause already saved the position.
        videoView.removeCallbacks(this.postPositionRunnable)
        // The player is released on the main thread.
        this.destroyRunnable.run()
        // Unregistered on the application context to match the registration in onViewCreated.
        requireContext().applicationContext.unregisterReceiver(screenReceiver)
        // onResume always sets this flag to false, so this branch runs unless something sets it
        // back to true before destruction. Job 22019 is cancelled here.
        if (!MediaPlayerService.isPlaybackActive.get()) {
            val scheduler = requireContext().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(22019)

            /**
             * 清除定时播放的状态
             */
            requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putInt(
                "key_item_timer", 0
            ).apply()
        }
        // Outstanding SubtitleManager work is stopped and its tasks disposed, because the manager
        // outlives this fragment.
        updateSubtitleState(false)
        val manager = SubtitleManager.getInstance()
        manager.clear()
        val loadTask = manager.loadTask as Subscription?
        if (loadTask != null && !loadTask.isDisposed()) {
            RxUtils.dispose(loadTask)
        }
        val parseTask = manager.parseTask as Subscription?
        if (parseTask != null && !parseTask.isDisposed()) {
            RxUtils.dispose(parseTask)
        }
        val downloadTask = manager.downloadTask as Subscription?
        if (downloadTask != null && !downloadTask.isDisposed()) {
            RxUtils.dispose(downloadTask)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * A 10002 event updates the collection icon only when its path equals this fragment's file.
     * The bundle must carry "videoPath", because of the !! on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayerEvent) {
        if (event.tag == 10002) {
            val bundle = event.bundle
            val isVideoCollect = bundle.getBoolean("isVideoCollect")
            val videoPath = bundle.getString("videoPath")
            if (videoPath!! == videoFileData!!.filePathSaveInDb) {
                collectionIv!!.visibility = View.VISIBLE
                collectionIv!!.isSelected = isVideoCollect
            }
        }
    }


    /**
     * Each vertical step on the left side changes brightness by STEP_BRIGHTNESS. The first step
     * shows the hint built from the window's current brightness.
     */
    override fun onLeftSwipeUpOrDown(isUp: Boolean) {
        val layoutParams = requireActivity().window.attributes
        if (brightnessTv.visibility == View.INVISIBLE) {
            val brightnessValue = (layoutParams.screenBrightness * 100).toInt()
            val brightnessHint = getString(R.string.brightness_hint) + brightnessValue + "%"
            brightnessTv.text=brightnessHint
            brightnessTv.visibility=View.VISIBLE
        }
        val state = actionState.get()
        // Runs only when no gesture is claimed or this touch already claimed brightness, so a
        // touch that started as volume or seek cannot change brightness.
        if (state <= ACTION_STATE_NONE || state == ACTION_STATE_BRIGHTNESS) {
            if (state == ACTION_STATE_NONE) {
                actionState.set(ACTION_STATE_BRIGHTNESS)
            }
            // Manual brightness ends night mode; onActionDone also clears the stored night flag.
            if (nightMode) {
                nightMode = false
                nightModeIv!!.setImageLevel(1)
            }
            // Clamped to 0.0 to 1.0, e.g. 0.98 raised by 0.05 gives 1.03, clamped to 1.0, and the
            // hint shows "100%".
            if (isUp) {
                this.brightness += STEP_BRIGHTNESS
                if (this.brightness > 1.0f) {
                    this.brightness = 1.0f
                }
            } else {
                this.brightness -= STEP_BRIGHTNESS
                if (this.brightness < 0.0f) {
                    this.brightness = 0.0f
                }
            }
            layoutParams.screenBrightness = this.brightness
            requireActivity().window.attributes = layoutParams
            val brightnessValue = (this.brightness * 100).toInt()
            val brightnessHint = getString(R.string.brightness_hint) + brightnessValue + "%"
            brightnessTv.text=brightnessHint
        }
    }

    /**
     * Under the lock, marks the fragment as paused. It keeps seekPosition only when the live
     * position is positive, but passes the raw position (even 0) to savePlayPosition. It then
     * pauses, releases focus and stops subtitles.
     */
    override fun onPause() {
        super.onPause()
        synchronized(lock) {
            this.wasPaused = true
            val pos = videoView.currentPosition
            if (pos > 0) {
                this.seekPosition = pos
            }

            val video = PlayerState.getInstance(requireContext()).currentVideo
            PlayerStatePrefs.savePlayPosition(requireContext(), video, pos)

            pauseAndAbandonFocus()
            updateSubtitleState(false)
        }
    }

    /**
     * Under the lock, takes playback back from MediaPlayerService by marking it inactive and
     * stopping it. It then recomputes the mute state, requests transient focus, and drops the
     * delayed save.
     */
    override fun onResume() {
        super.onResume()
        synchronized(lock) {
            val context = requireContext()

            MediaPlayerService.isPlaybackActive.set(false)
            context.stopService(Intent(context, MediaPlayerService::class.java))

            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Muted means the music volume is 0 or the stream is muted, e.g. volume 5 with the
            // stream muted still counts as muted.
            muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            muted = muted or audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
            silenceIv.setImageLevel(if (muted) 1 else 0)

            audioManager.requestAudioFocus(
                AudioFocusListener(this),
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )

            videoView.removeCallbacks(this.postPositionRunnable)

            // Only a return from onPause re-prepares the video; the first resume relies on the
            // prepareVideo call in onViewCreated.
            if (this.wasPaused) {
                prepareVideo()
                if (resumeMuted) {
                    toggleMute()
                }
            }

            updateSubtitleState(true)
        }

    }

    /**
     * Right-side vertical steps adjust STREAM_MUSIC by one system step, with the system volume UI
     * shown. The AudioManager is fetched once and cached in the field.
     */
    override fun onRightSwipeUpOrDown(isUp: Boolean) {
        val state = actionState.get()
        if (state <= ACTION_STATE_NONE || state == ACTION_STATE_VOLUME) {
            if (state == ACTION_STATE_NONE) {
                actionState.set(ACTION_STATE_VOLUME)
            }

            if (audioManager == null) {
                audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            }

            val am = audioManager
            if (am != null) {
                // A muted stream is unmuted first, so the volume change is audible and the icon
                // goes back to level 0.
                if (muted) {
                    muted = false
                    silenceIv!!.setImageLevel(0)
                    am.setStreamMute(AudioManager.STREAM_MUSIC, muted)
                }
                if (isUp) {
                    am.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                    )
                } else {
                    am.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI
                    )
                }
            }
        }
    }

    /**
     * Maps the horizontal swipe distance to a step: above 300 gives 4000 ms, 200 to 300 gives
     * 3000, 100 to 199 gives 2000, and less gives 1000. Exactly 300 falls in the 3000 band.
     */
    override fun onSwipeLeftOrRight(isSwipeRight: Boolean, perc: Float) {
        val value = Math.abs(perc)
        var time: Int
        if (value > 300) {
            time = 4000
        } else if (value >= 200) {
            time = 3000
        } else if (value >= 100) {
            time = 2000
        } else {
            time = 1000
        }

        // The controller stays visible for the whole drag; onActionDone later sets a 5000 timeout.
        if (!controller.showing) {
            controller.show(Int.MAX_VALUE)
        }
        val state = actionState.get()
        if (state <= ACTION_STATE_NONE || state == ACTION_STATE_SEEK) {
            if (state == ACTION_STATE_NONE) {
                actionState.set(ACTION_STATE_SEEK)
            }

            // Playback is paused during the drag; onActionDone restarts it if the controller's
            // play flag is set.
            if (videoView.isPlaying) {
                videoView.pause()
            }

            val duration = videoView.duration
            // seekBase is anchored to the current position on the first step of a drag.
            // onActionDone clears seekAnchored, so the next drag re-anchors.
            if (!seekAnchored) {
                seekBase = videoView.currentPosition
                seekAnchored = true
            }

            // isSwipeRight false moves forward and true moves back, clamped to 0..duration. For
            // example, a base of 10000 with perc -250 moving forward becomes 13000.
            if (!isSwipeRight) { //快进
                seekBase += time
                if (seekBase > duration) {
                    seekBase = duration
                }
            } else { //快退
                seekBase -= time
                if (seekBase < 0) {
                    seekBase = 0
                }
            }

            seekPosition = seekBase
            // Copied into a local so the posted progress update shows this step's value even if
            // later steps change seekPosition.
            val seekPos = seekPosition

            controller.post(Runnable {
                controller.setProgress(
                    seekPos,
                    0,
                    duration,
                    true,
                    true
                )
            })
        }
    }

    /**
     * Sets up one playback session. It writes "though_play", registers this fragment in
     * PlayerState, restores the window brightness, sets the top bar, picks the start position,
     * publishes the current video, wires the controller and view listeners, and calls
     * prepareVideo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireContext()
            .getSharedPreferences("Pref", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("though_play", true)
            .apply()

        playerPrefs = PlayerPrefs(requireContext())
        getPlayerState().fragment = this

        val preferences = requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
        brightness = preferences.getFloat("brightness", 0.2f)
        nightMode = preferences.getBoolean("night", false)
        nightModeIv!!.setImageLevel(if (nightMode) 0 else 1)
        val layoutParams = requireActivity().window.attributes
        // Night mode forces 0.2. Otherwise the stored brightness is applied only when it differs
        // from the 0.2 default, so a stored exact 0.2 leaves the system brightness in place.
        if (nightMode) {
            layoutParams.screenBrightness = 0.2f
            requireActivity().window.attributes = layoutParams
        } else if (brightness != 0.2f) {
            layoutParams.screenBrightness = brightness
            requireActivity().window.attributes = layoutParams
        }
        if (videoFileData != null) {
            videoPath = videoFileData!!.path
            videoUri = videoFileData!!.uri
            // Same path-kind rules as onVideoSelected, except the download icon is only ever shown
            // here, never hidden, for remote paths.
            if (!TextUtils.isEmpty(videoPath) && videoPath!!.startsWith("http")) {
                if (videoFileData!!.canDownload) {
                    downloadIv!!.visibility = View.VISIBLE
                }
                shareVisible = false
                moreIv.visibility = View.GONE
                collectionIv.visibility = View.GONE
            } else if (!TextUtils.isEmpty(videoPath) &&
                videoPath!!.contains(java.lang.String.valueOf(File.separatorChar) + "safe")
            ) {
                downloadIv!!.visibility = View.GONE
                shareVisible = false
                moreIv.visibility = View.VISIBLE
                collectionIv.visibility = View.GONE
            } else {
                downloadIv!!.visibility = View.GONE
                shareVisible = true
                moreIv.visibility = View.VISIBLE
                val collectionBundle = Bundle()
                collectionBundle.putString("videoPath", videoFileData!!.filePathSaveInDb)
                PlayerEventPoster.logEvent(
                    10001,
                    collectionBundle,
                    EventBus.getDefault()
                )
            }
            // With position 3 and count 7 the title reads "3/7"; a count of 1 with a non-empty
            // name shows the name instead.
            if (videoPosition == 0 || videoCount == 0) {
                titleTv.visibility = View.GONE
            } else {
                if (videoCount == 1 && videoFileData != null && !TextUtils.isEmpty(videoFileData!!.name)) {
                    titleTv.text = videoFileData!!.name
                } else {
                    titleTv.text = videoPosition.toString() + "/" + videoCount
                }
                titleTv.visibility = View.VISIBLE
            }

            // The saved position is a Long under the file's stored path, and -1 means none. It is
            // narrowed with toInt.
            val position: Int =
                if (!TextUtils.isEmpty(videoFileData!!.filePathSaveInDb)) {
                    requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getLong(
                        videoFileData!!.filePathSaveInDb,
                        -1L
                    ).toInt()
                } else {
                    -1
                }
            if (position != -1) {
                // A player still held by MediaPlayerService wins over the stored value, so a
                // handoff continues where background playback stopped.
                if (MediaPlayerService.mediaPlayer != null && getPlayerState().currentVideo != null) {
                    seekPosition = MediaPlayerService.mediaPlayer!!.currentPosition.toInt()
                } else {
                    seekPosition = position
                }
            } else {
                seekPosition = 0
            }
            val nextPlayVideo = videoFileData
            val state = getPlayerState()
            state.currentVideo = nextPlayVideo
            // The cast requires PlayerState's context reference to be alive and throws if it has
            // been cleared.
            PlayerStatePrefs.saveCurrentVideo(state.contextRef.get() as Context, nextPlayVideo)
        }
        // Runs startRunnable on a new thread; it reads the two screen-mode settings and applies
        // them to videoView.
        Thread(this.startRunnable).start()
        controller.setSupportActionBar(this.topLayout)
        controller.addControlView(silenceIv)
        controller.addControlView(nightModeIv)
        controller.addControlView(orientationIv)
        if (controlVisibility!!.isShowFloatingIv) {
            controller.addControlView(floatingIv)
        }
        // ControllerListener indices 0 to 4 map, in order, to full screen, next, previous, lock
        // and speed.
        controller.setFullScreenListener(ControllerListener(this, 0))
        controller.setEnablePreviousNextBtn(false)
        controller.setNextListener(ControllerListener(this, 1))
        controller.setPreviousListener(ControllerListener(this, 2))
        controller.setLockButtonListener(ControllerListener(this, 3))
        controller.setSpeedListener(ControllerListener(this, 4))

        subtitleTv.visibility = View.GONE
        subtitleTv.setText("")
        SubtitleManager.getInstance().callback = SubtitleCallback(this)
        videoView.setMediaController(controller)
        videoView.setOnPreparedListener(PlayerCallbacks(this))
        videoView.setOnCompletionListener(PlayerCallbacks(this))
        videoView.setOnGestureMoveListener(this)
        prepareVideo()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(requireContext().packageName + ".PAUSE")

        // Registered only once per instance, because a retained fragment can run onViewCreated
        // again. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app for the
        // package-specific PAUSE action.
        if (!::screenReceiver.isInitialized) {
            screenReceiver = ScreenStateReceiver(this, 3)
            requireContext().applicationContext.registerReceiver(
                screenReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }
        val preferencesGesture = requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE)
        // The gesture guide appears once; the flag is cleared before the dialog is shown.
        val showTip = preferencesGesture.getBoolean("gesture", true)
        if (showTip) {
            preferencesGesture.edit().putBoolean("gesture", false).apply()
            val gestureView = View.inflate(requireContext(), R.layout.dialog_gesture_guide_layout, null)
            val dialog = AlertDialog.Builder(requireContext(), R.style.MyGuideDlg).setView(gestureView).show()
            gestureView.setOnClickListener(DialogClickListener(dialog, 12))
        }
    }

    /**
     * Restores the seek position and play flag only when the bundle has "seek"; the play flag
     * defaults to true.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey("seek")) {
            seekPosition = savedInstanceState.getInt("seek")
            controller.isPlay = savedInstanceState.getBoolean("isPlay", true)
            videoView.seekTo(seekPosition)
        }
    }

    /**
     * Forwards subtitle show or hide requests from elsewhere to updateSubtitleState on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnSubtitleRefreshEvent) {
        updateSubtitleState(event.isShow)
    }

    /**
     * Saves the position only when it is positive, then stops and releases mediaPlayer. It
     * releases the view and detaches its controller and listeners so that no callback reaches this
     * fragment after destruction.
     */
    private val destroyRunnable = Runnable {
        if (mediaPlayer != null) {
            val savePos = videoView.currentPosition
            if (savePos > 0) {
                val video = getPlayerState().currentVideo
                PlayerStatePrefs.savePlayPosition(videoView.context, video, savePos)
            }
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }

        videoView.release(true)
        videoView.setMediaController(null)
        videoView.setOnPreparedListener(null)
        videoView.setOnCompletionListener(null)
        videoView.setOnGestureMoveListener(null)
    }

    /**
     * getString returns the resource text for each key. parseBoolean yields true only for "true"
     * in any case, so anything else turns the option off.
     */
    private val startRunnable = Runnable {
        val fullScreen = playerPrefs.appContext
            .getString(R.string.pref_key_intent_key_full_screen)
        videoView.setIsForceAR43(
            java.lang.Boolean.parseBoolean(
                fullScreen
            )
        )
        val fillScreen = playerPrefs.appContext
            .getString(R.string.pref_key_is_fill_screen)
        videoView.setIsForceFillScreen(
            java.lang.Boolean.parseBoolean(
                fillScreen
            )
        )
    }

    /**
     * The delayed twin of onPause's save: it pauses a view that started again, keeps a positive
     * position in seekPosition, and saves the raw position.
     */
    private val postPositionRunnable = Runnable {
        // A save still queued when the view went away finds no context.
        if (!isAdded) return@Runnable
        if (videoView.isPlaying) {
            videoView.pause()
        }
        val pos = videoView.currentPosition
        if (pos > 0) {
            seekPosition = pos
        }
        val video = PlayerState.getInstance(requireContext()).currentVideo
        PlayerStatePrefs.savePlayPosition(requireContext(), video, pos)
    }

    companion object {
        /**
         * With 0.05 per step, going from 0.0 to 1.0 takes 20 swipe steps.
         */
        private const val STEP_BRIGHTNESS = 0.05f
        /**
         * Gesture kinds stored in actionState; any value above NONE counts as a claimed gesture in
         * onActionDone.
         */
        private const val ACTION_STATE_NONE = 0
        private const val ACTION_STATE_BRIGHTNESS = 1
        private const val ACTION_STATE_VOLUME = 2
        private const val ACTION_STATE_SEEK = 3

        /**
         * Builds the fragment with the argument keys onCreate reads. showDownloadRecord must be
         * non-null, because of the !!, and controlVisibility must be non-null for the later !!
         * uses.
         */
        @JvmStatic
        fun newInstance(
            data: VideoFileData?,
            position: Int,
            count: Int,
            showDownloadRecord: Boolean?,
            controlVisibility: ControlVisibilityData?
        ): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putParcelable("intent_video_photo_data", data)
            bundle.putInt("intent_video_photo_position", position)
            bundle.putInt("intent_video_photo_count", count)
            bundle.putBoolean("is_Show_Download_Record", showDownloadRecord!!)
            bundle.putParcelable("intent_control_visibility_data", controlVisibility)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
