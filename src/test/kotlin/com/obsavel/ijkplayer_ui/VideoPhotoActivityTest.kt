/*
 * Drives VideoPhotoActivity, the pager over a list of videos and photos, through its video and
 * photo pages. Each test builds media entries in the download folder, writes the video file and
 * registers its length with ShadowMediaPlayer. It then starts the activity with the list in the
 * intent_video_photo_list extra. The test class subscribes itself to the default EventBus, so
 * PayerEvent messages posted by the pages, such as favourite-state requests and changes, collect
 * in posted. Positions, speed, brightness and subtitle state are read back from the Pref shared
 * preferences.
 */
package com.obsavel.ijkplayer_ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.videodownload.app.ForInsApplication
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import tools.Screens
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class VideoPhotoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every PayerEvent seen on the bus during a test, in order.
     */
    private val posted = ArrayList<PayerEvent>()

    /**
     * EventBus calls this for each posted PayerEvent while the test is registered.
     */
    @Subscribe
    fun onEvent(event: PayerEvent) {
        posted.add(event)
    }

    @Before
    fun start() {
        Screens.forgetProcessSingletons()
        // Registered before any activity starts, so the first events a page posts are caught.
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds an entry whose path lies in the download folder; the file itself is written
     * separately.
     */
    private fun media(name: String, type: String) = VideoFileData().apply {
        path = File(LazyHolder.downloadFolder(), name).path
        this.name = name
        this.type = type
    }

    private fun open(vararg items: VideoFileData): ActivityController<VideoPhotoActivity> {
        // Only the first video item gets its file and media length prepared, and first throws if
        // the list has no video.
        val video = items.first { it.type.startsWith("video") }
        // A few bytes, so the file exists on disk.
        File(video.path).writeBytes(ByteArray(4))
        // A 60-second length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.path), HashMap()), ShadowMediaPlayer.MediaInfo(60000, 0))
        val intent = Intent(app, VideoPhotoActivity::class.java).putParcelableArrayListExtra("intent_video_photo_list", arrayListOf(*items))
        // setup() takes the activity through create, start, resume and visible.
        val controller = Robolectric.buildActivity(VideoPhotoActivity::class.java, intent).setup()
        // Lets the pages' posted work, such as starting playback, run before returning.
        idle()
        return controller
    }

    @Test
    fun theVideoPagePlaysSeeksChangesSpeedSoundLightAndKeepsItsPosition() {
        val video = media("clip.mp4", "video/mp4")
        val controller = open(video)
        val page = controller.get().fragments[0] as VideoFragment
        assertTrue(page.videoView.isPlaying)
        // The play button is the second child of the controller's first child group.
        val playButton = (page.controller.getChildAt(0) as android.view.ViewGroup).getChildAt(1)
        playButton.performClick()
        assertFalse(page.videoView.isPlaying)
        playButton.performClick()
        assertTrue(page.videoView.isPlaying)

        // Two horizontal swipe steps pause playback while seeking. onActionDone then commits the
        // seek, landing between 5000 and 5500 ms, and resumes.
        page.onSwipeLeftOrRight(false, 350f)
        page.onSwipeLeftOrRight(false, 50f)
        assertFalse(page.videoView.isPlaying)
        page.onActionDone()
        idle()
        assertTrue(page.videoView.currentPosition in 5000..5500)
        assertTrue(page.videoView.isPlaying)

        // Opens the speed dialog, whose list is measured and laid out by hand so that view holders
        // exist to click.
        page.controller.speedTv.performClick()
        val speeds = page.speedDialog!!.findViewById<RecyclerView>(R.id.rvSpeed)
        speeds.measure(0, 0)
        speeds.layout(0, 0, 1080, 1000)
        // Position 2 in the speed list is 1.5X, which is also saved as player_speed.
        speeds.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("1.5X", page.controller.speedTv.text.toString())
        assertEquals(1.5f, app.getSharedPreferences("Pref", 0).getFloat("player_speed", 0f))

        val muted = page.muted
        // Mute toggles and is mirrored in the music stream's mute state.
        page.silenceIv.performClick()
        assertEquals(!muted, page.muted)
        assertEquals(page.muted, (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isStreamMute(AudioManager.STREAM_MUSIC))
        // Night mode sets the window brightness to 0.2.
        page.nightModeIv.performClick()
        assertEquals(0.2f, controller.get().window.attributes.screenBrightness)
        // An upward swipe on the left side followed by done raises the brightness. 0.25 is saved
        // and night mode is turned off.
        page.onLeftSwipeUpOrDown(true)
        page.onActionDone()
        assertEquals(0.25f, app.getSharedPreferences("Pref", 0).getFloat("brightness", 0f), 0.001f)
        assertFalse(app.getSharedPreferences("Pref", 0).getBoolean("night", true))

        // The orientation button requests sensor landscape.
        page.orientationIv.performClick()
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().requestedOrientation)

        // Pausing the activity stops playback and saves the position under the video path, and
        // seekPosition stays in the same 5000–5500 range.
        controller.pause()
        idle()
        assertFalse(page.videoView.isPlaying)
        assertEquals(page.videoView.currentPosition.toLong(), app.getSharedPreferences("Pref", 0).getLong(video.path, -1))
        assertTrue(page.seekPosition in 5000..5500)
    }

    @Test
    fun resumesTheSavedPositionAndShowsAPickedSubtitle() {
        val video = media("film.mp4", "video/mp4")
        // commit() writes synchronously, so the page reads 20000 on start.
        app.getSharedPreferences("Pref", 0).edit().putLong(video.path, 20000L).commit()
        val controller = open(video)
        val page = controller.get().fragments[0] as VideoFragment
        // Playback resumes from the saved 20000 ms and has already moved past it.
        assertTrue(page.videoView.currentPosition >= 20100)

        // One cue covers the first 59 minutes, so it shows at the current position.
        val srt = File(app.filesDir, "film.srt").apply { writeText("1\n00:00:00,000 --> 00:59:00,000\nHello there\n\n") }
        // Request code 10000 is the subtitle pick, and the Uri points at the SRT file.
        page.onActivityResult(10000, Activity.RESULT_OK, Intent().setData(Uri.fromFile(srt)))
        idle()
        // Picking a subtitle turns key_sub_open on and shows the cue text.
        assertTrue(app.getSharedPreferences("Pref", 0).getBoolean("key_sub_open", false))
        assertEquals("Hello there", page.subtitleTv.text.toString())
    }

    @Test
    fun pagesToThePhotoAndAsksForTheFavouriteState() {
        val video = media("a.mp4", "video/mp4")
        val photo = media("b.png", "image/png")
        // The photo needs a real image file to decode.
        FileOutputStreamHelper.png(File(photo.path))
        val controller = open(video, photo)
        // Tag 10001 asks for the favourite state of the shown item, and the first page asks for
        // the video.
        assertEquals(video.path, posted.first { it.tag == 10001 }.bundle.getString("videoPath"))

        // Paging to the photo asks again, now for its path. It also titles the page 2/2 and pauses
        // the video page.
        controller.get().viewPager.currentItem = 1
        idle()
        val page = controller.get().fragments[1] as PhotoFragment
        assertEquals("2/2", page.binding!!.tvPhotoTitle.text.toString())
        assertEquals(photo.path, posted.last { it.tag == 10001 }.bundle.getString("videoPath"))
        assertFalse((controller.get().fragments[0] as VideoFragment).videoView.isPlaying)

        // Tag 10002 answers with the favourite state, which the page shows as a selected icon.
        EventBus.getDefault().post(PayerEvent(10002, Bundle().apply { putString("videoPath", photo.path); putBoolean("isVideoCollect", true) }))
        assertTrue(page.binding!!.ivVideoCollection.isSelected)
        // Clicking the icon posts tag 10003 to set the state, here back to false.
        page.binding!!.ivVideoCollection.performClick()
        val set = posted.last { it.tag == 10003 }.bundle
        assertEquals(photo.path, set.getString("videoPath"))
        assertFalse(set.getBoolean("setCollect", true))
    }

    @Test
    fun aQuickResumeKeepsPlayingAndAQuickCloseDoesNotCrash() {
        val controller = open(media("quick.mp4", "video/mp4"))
        val page = controller.get().fragments[0] as VideoFragment
        // A pause and immediate resume, followed by 600 ms of delayed work, must leave playback
        // running.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(page.videoView.isPlaying)
        // Tearing the activity down and then running delayed work must not throw.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun theViewerOpenedFromTheApplicationStartsInATaskOfItsOwn() {
        // Started from the application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
        VideoPhotoActivity.startVideoPhoto(app, arrayListOf(media("a.png", "image/png")), types.DownloadType.DEFAULT)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(VideoPhotoActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}

/**
 * Writes a blank 4×4 PNG into the given file and closes the stream when done.
 */
object FileOutputStreamHelper {
    fun png(file: File) = file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}
