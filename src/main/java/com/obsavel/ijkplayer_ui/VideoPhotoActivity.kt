/*
 * Full-screen pager that shows a list of VideoFileData items, with one VideoFragment for each
 * video entry and one PhotoFragment for each image entry. The static launchers in the companion
 * reset the shared PlayerState playlist. They may hand a single video to FloatingVideoHelper
 * instead; otherwise they start the activity with the list in the intent. onCreate and onNewIntent
 * read those extras, build or reuse fragments keyed by each item's path or URI, and pass the same
 * fragment list to VideoPhotoPagerAdapter. Lifecycle points are posted on the default EventBus: a
 * PayerEvent at creation and a PlayerEventPoster event at destruction.
 */
package com.obsavel.ijkplayer_ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.bean.VideoAlbumData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.ijkplayer_ui.event.PlayRecordEvent
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import types.DownloadType
import d7.FloatingVideoHelper
import l7.PlayerEventPoster
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import org.greenrobot.eventbus.EventBus
import z6.VideoPageChangeListener
import z6.PlayerState

class VideoPhotoActivity : AppCompatActivity() {
    lateinit var viewPager: ViewPager
    lateinit var fragments: ArrayList<Fragment>//存放fragments
    lateinit var adapter: VideoPhotoPagerAdapter

    /**
     * Null until onCreate reads the intent extra; later code dereferences it with !!, so every
     * launch path must put intent_video_photo_list.
     */
    var videoPhotoList: ArrayList<VideoFileData>? = null
    /**
     * Ordinal of the DownloadType passed by startVideoPhoto or startVideoPhotoWithList;
     * launchWithExtra sends none, so it stays 0.
     */
    var dataFrom : Int = 0

    var showDownloadRecord:Boolean = false
    var showControls: Boolean = true
    /**
     * Taken from the intent in onCreate, or a default ControlVisibilityData when the extra is
     * absent.
     */
    lateinit var controlVisibility: ControlVisibilityData

    /**
     * Packs the current list and its source ordinal into a Bundle, so subscribers to
     * VideoPhotoDownloadEvent can read them under these two keys.
     */
    fun postDownloadEvent() {
        val bundle = Bundle()
        bundle.putParcelableArrayList("event_video_photo_download", videoPhotoList)
        bundle.putInt("video_Photo_Data_From", dataFrom)
        EventBus.getDefault().post(VideoPhotoDownloadEvent(bundle))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView to hide the status and navigation bars; the assignment after
        // setContentView replaces this whole value rather than adding to it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        setContentView(R.layout.activity_video_photo)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        //设置状态栏全透明
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_00000000)

        videoPhotoList = intent.getParcelableArrayListExtra("intent_video_photo_list")
        dataFrom = intent.getIntExtra("video_Photo_Data_From", 0)
        showDownloadRecord = intent.getBooleanExtra("is_Show_Download_Record", false)
        controlVisibility = intent.getParcelableExtra<ControlVisibilityData>("intent_control_visibility_data")?:ControlVisibilityData()

        viewPager = findViewById(R.id.vpVideoPhoto)
        fragments = ArrayList()
        // Items with an empty type, or with neither a path nor a URI, get no fragment, so
        // fragments can be shorter than videoPhotoList. Example: for three items where the second
        // has type image/jpeg, the result is VideoFragment(1 of 3), PhotoFragment(2 of 3),
        // VideoFragment(3 of 3); position is passed 1-based together with the full list size.
        videoPhotoList!!.forEachIndexed { position, data ->
            val tag = if (!data?.path.isNullOrEmpty()) {
                data?.path
            } else {
                data?.uri?.toString()
            }
            if (!data!!.type.isNullOrEmpty()) {
                // Any type that does not contain image, such as video/mp4, is treated as a video.
                if (!data.type.contains("image")) {
                    //加载视频进行播放
                    if (!tag.isNullOrEmpty()) {
                        val videoFragment = supportFragmentManager.findFragmentByTag(tag)
                            ?: VideoFragment.newInstance(
                                data,
                                position + 1,
                                videoPhotoList!!.size,
                                showDownloadRecord,
                                controlVisibility
                            )
                        fragments.add(videoFragment)
                    }
                } else if (!tag.isNullOrEmpty()) {
                    //加载图片进行显示
                    val photoFragment = supportFragmentManager.findFragmentByTag(tag)
                        ?: PhotoFragment.newInstance(
                            data,
                            position + 1,
                            videoPhotoList!!.size,
                            showDownloadRecord
                        )
                    fragments.add(photoFragment)
                }

            }
        }

        // The adapter holds this same ArrayList, not a copy, so onNewIntent's clear and refill
        // change what the pager sees before notifyDataSetChanged.
        adapter = VideoPhotoPagerAdapter(supportFragmentManager).also {
            it.fragmentManager = supportFragmentManager
            it.fragments = fragments
        }
        viewPager.adapter = adapter
        // Keeps up to three pages on each side of the current one alive, so up to seven fragments
        // stay attached.
        viewPager.offscreenPageLimit = 3
        viewPager.addOnPageChangeListener(VideoPageChangeListener(this))
        // Index from the intent, defaulting to 0; launchers that don't put it open on the first
        // page.
        viewPager.currentItem = intent.getIntExtra("intent_video_photo_position", 0)
        EventBus.getDefault().post(PayerEvent(10008, Bundle()))
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerEventPoster.sendEvent(10007, null, EventBus.getDefault())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return these new extras instead of the ones from
        // creation.
        setIntent(intent)
        videoPhotoList = intent.getParcelableArrayListExtra("intent_video_photo_list")
        dataFrom = intent.getIntExtra("video_Photo_Data_From", 0)
        showDownloadRecord = intent.getBooleanExtra("is_Show_Download_Record", false)
        val uri = videoPhotoList!![0].name

        // Clearing empties the list shared with the adapter; the pager's current item is left
        // where it was.
        fragments.clear()
        videoPhotoList!!.forEachIndexed { position, data ->
            val tag = if (!data?.path.isNullOrEmpty()) {
                data?.path
            } else {
                data?.uri?.toString()
            }
            if (!data!!.type.isNullOrEmpty()) {
                if (!data.type.contains("image")) {
                    //加载视频进行播放
                    if (!tag.isNullOrEmpty()) {
                        val videoFragment = supportFragmentManager.findFragmentByTag(tag)
                            ?: VideoFragment.newInstance(
                                data,
                                position + 1,
                                videoPhotoList!!.size,
                                showDownloadRecord,
                                controlVisibility
                            )
                        fragments.add(videoFragment)
                    }
                } else if (data.type.contains("image") && !tag.isNullOrEmpty()) {
                    //加载图片进行显示
                    val photoFragment = supportFragmentManager.findFragmentByTag(tag)
                        ?: PhotoFragment.newInstance(
                            data,
                            position + 1,
                            videoPhotoList!!.size,
                            showDownloadRecord
                        )
                    fragments.add(photoFragment)
                }

            }
        }

        // Makes the ViewPager ask getItemPosition about each live fragment; those no longer in the
        // list get POSITION_NONE and are removed by the adapter's destroyItem.
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up button closes the viewer.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Runs when the class is first loaded, so the ijkplayer native libraries are loaded before
         * any launcher or fragment uses the player.
         */
        init {
            IjkMediaPlayer.loadLibrariesOnce(null)
            IjkMediaPlayer.native_profileBegin("libijkplayer.so")
        }

        @JvmStatic
        fun postPlayRecord(activity: VideoPhotoActivity, data: VideoFileData?) {
            // Only items whose path contains http produce a record; the URI string wins over the
            // path when present, and canDownload is sent as 1 or 0.
            if (data != null && data.path.contains("http")) {
                data.run {
                    PlayRecordEvent(
                        uri?.toString() ?: path,
                        album,
                        name,
                        itemType,
                        type,
                        if (canDownload) 1 else 0
                    )
                }.also { EventBus.getDefault().post(it) }
            }
        }

        /** Opens the viewer on [fileList] at [position]. */
        @JvmStatic
        fun launch(context: Context?, fileList: ArrayList<VideoFileData>?, position: Int?) {
            launchWithExtra(context, fileList, null, position)
        }

        @JvmStatic
        fun launchWithExtra(context: Context?, fileList: ArrayList<VideoFileData>?, extraData: ControlVisibilityData?, position: Int?) {
            // A null context or a null or empty list starts nothing and leaves PlayerState
            // untouched.
            if (context == null || fileList.isNullOrEmpty()) return
            // Resets the shared playlist so no index is playing and only non-image items are
            // queued; a list of two photos and one video queues just the video.
            PlayerState.playingIndex = -1
            PlayerState.videoList.clear()
            PlayerState.videoList.addAll(fileList.filter { !it.type.contains("image") })
            context.startActivity(Intent(context, VideoPhotoActivity::class.java).also {
                it.putParcelableArrayListExtra("intent_video_photo_list", fileList)
                // A null position opens page 0; no data source ordinal is sent, so the activity
                // reads 0.
                it.putExtra("intent_video_photo_position", position ?: 0)
                if (extraData != null) it.putExtra("intent_control_visibility_data", extraData)
                if (context !is android.app.Activity) it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }

        @JvmStatic
        fun startVideoPhotoWithList(
            context: Context,
            showList: ArrayList<VideoFileData>,
            videoList: ArrayList<VideoFileData>,
            dataFrom: DownloadType
        ) {
            // The queued playlist is videoList as given, unfiltered, while showList is what the
            // pager displays.
            val videoFileDatas: ArrayList<VideoFileData> =
                videoList
            PlayerState.playingIndex = -1
            PlayerState.videoList.clear()
            PlayerState.videoList.addAll(videoFileDatas)

            // With floating playback on and exactly one non-image item, the video plays in the
            // floating window and no activity starts; a single image falls through and opens the
            // pager. With more than one item, floating playback is stopped first.
            if (FloatingVideoHelper.isFloatingEnabled() && showList.size == 1) {
                val videoData = showList[0]
                if (!videoData.type.contains("image")) {
                    // 使用FloatingVideoData对象进行参数传递
                    val floatingVideoData = FloatingVideoData().apply {
                        type = videoData.type
                        videoPath = videoData.getFilePathSaveInDb()
                        album = videoData.album
                        name = videoData.name
                        canDownload = videoData.canDownload
                    }
                    FloatingVideoHelper.showFloatingVideo(context, floatingVideoData)
                    return
                }
            } else if(FloatingVideoHelper.isFloatingEnabled() && showList.size > 1) {
                FloatingVideoHelper.stopPlayback(context)
            }

            context.startActivity(Intent(context, VideoPhotoActivity::class.java).also {
                it.putParcelableArrayListExtra("intent_video_photo_list", showList)
                // Sent as the enum ordinal and read back as an Int in onCreate.
                it.putExtra("video_Photo_Data_From", dataFrom.ordinal)
                if (context !is Activity) {
                    // Only an Activity has a task to start an activity in; a Service or the
                    // application needs a new one.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }

        @JvmStatic
        fun startVideoPhoto(
            context: Context,
            videoPhotoList: ArrayList<VideoFileData>,
            dataFrom: DownloadType
        ) {
            // Inside apply, videoFileDatas is the VideoAlbumData property, so the loop collects
            // the non-image items and the local val then copies that list into PlayerState.
            val albumData = VideoAlbumData().apply {
                videoPhotoList.forEach { data ->
                    if (!data.type.contains("image")) videoFileDatas.add(data)
                }
                /*保存视频列表参数*/
                val videoFileDatas = this.videoFileDatas
                PlayerState.playingIndex = -1
                PlayerState.videoList.clear()
                PlayerState.videoList.addAll(videoFileDatas)
            }

            if (FloatingVideoHelper.isFloatingEnabled() && videoPhotoList.size == 1) {
                val videoData = videoPhotoList[0]
                if (!videoData.type.contains("image")) {
                    // 使用FloatingVideoData对象进行参数传递
                    val floatingVideoData = FloatingVideoData().apply {
                        type = videoData.type
                        videoPath = videoData.getFilePathSaveInDb()
                        album = videoData.album
                        name = videoData.name
                        canDownload = videoData.canDownload
                    }
                    FloatingVideoHelper.showFloatingVideo(context, floatingVideoData)
                    return
                }
            }
            // Unlike startVideoPhotoWithList, this also runs for a single image, so opening one
            // photo with floating enabled stops floating playback before the pager opens.
            if(FloatingVideoHelper.isFloatingEnabled() && videoPhotoList.size > 0) {
                FloatingVideoHelper.stopPlayback(context)
            }

            context.startActivity(Intent(context, VideoPhotoActivity::class.java).also {
                it.putParcelableArrayListExtra("intent_video_photo_list", videoPhotoList)
                it.putExtra("video_Photo_Data_From", dataFrom.ordinal)
                if (context !is Activity) {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            })
        }
    }
}
