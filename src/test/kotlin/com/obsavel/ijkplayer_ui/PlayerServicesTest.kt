/*
 * Runs the player's floating window, the hand-over from the video page and the background playback
 * service under Robolectric. ShadowMediaPlayer is told each test path's length so playback can
 * prepare. The floating window is reached through FloatingController. MediaPlayerService is
 * checked through its foreground notification, a stop broadcast and the PlayerState it reads on
 * start. Positions are kept in the Pref shared preferences under the video path.
 */
package com.obsavel.ijkplayer_ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageButton
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.service.FloatingService
import com.obsavel.ijkplayer_ui.service.MediaPlayerService
import com.obsavel.ijkplayer_ui.view.IjkVideoView
import com.obsavel.videodownload.app.ForInsApplication
import d7.FloatingController
import d7.FloatingVideoHelper
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class PlayerServicesTest {
    /**
     * Read through a getter, so each use gets the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun theFloatingWindowPlaysFromTheGivenPositionAndCloses() {
        val path = "/sdcard/float.mp4"
        // Registers a 30-second length with no preparation delay for the path; without it, the
        // shadow player has no media to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path), HashMap()), ShadowMediaPlayer.MediaInfo(30000, 0))
        // curPos is the position, in ms, that the window should start playing from.
        val data = FloatingVideoData().apply { videoPath = path; type = "video/mp4"; curPos = 7000 }
        // The data travels in the fVideoData extra, and onStartCommand is called once.
        val service = Robolectric.buildService(FloatingService::class.java, Intent().putExtra("fVideoData", data)).create().startCommand(0, 1).get()
        // Lets posted work, such as preparing and starting the player, run.
        shadowOf(Looper.getMainLooper()).idle()
        val window = FloatingController.currentView()!!
        val video = window.findViewById<IjkVideoView>(R.id.ijkVideoView)
        assertTrue(video.isPlaying)
        // Playback started at 7000 ms, so the position cannot be lower.
        assertTrue(video.currentPosition >= 7000)
        assertTrue(FloatingVideoHelper.isFloatingEnabled())

        // The play button toggles, and the first click pauses the view and clears
        // FloatingController.playing.
        window.findViewById<ImageButton>(R.id.imbFloatingPlay).performClick()
        assertFalse(video.isPlaying)
        assertFalse(FloatingController.playing)
        // Resumes playback, so the screen-off broadcast below meets a playing video.
        window.findViewById<ImageButton>(R.id.imbFloatingPlay).performClick()
        // Turning the screen off pauses playback and stores the position under the video path in
        // Pref.
        service.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(video.isPlaying)
        assertEquals(video.currentPosition.toLong(), app.getSharedPreferences("Pref", 0).getLong(path, -1))

        // Stopping through the helper removes the window.
        FloatingVideoHelper.stopPlayback(service)
        assertNull(FloatingController.currentView())
    }

    @Test
    fun theVideoPageHandsOverToTheFloatingWindow() {
        val path = "/sdcard/page.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path), HashMap()), ShadowMediaPlayer.MediaInfo(30000, 0))
        val item = com.obsavel.ijkplayer_ui.bean.VideoFileData().apply { this.path = path; name = "page.mp4"; type = "video/mp4" }
        val intent = Intent(app, VideoPhotoActivity::class.java).putParcelableArrayListExtra("intent_video_photo_list", arrayListOf(item))
        val activity = Robolectric.buildActivity(VideoPhotoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).grantPermissions(android.Manifest.permission.SYSTEM_ALERT_WINDOW)
        // With overlay permission granted and drawing allowed, the floating icon takes the
        // hand-over path.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        (activity.fragments[0] as VideoFragment).floatingIv.performClick()
        // The page starts FloatingService with the same path and finishes itself.
        val started = shadowOf(app).nextStartedService
        assertEquals(FloatingService::class.java.name, started.component!!.className)
        assertEquals(path, started.getParcelableExtra<FloatingVideoData>("fVideoData")!!.videoPath)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backgroundPlaybackShowsItsNotificationAndStopsOnItsAction() {
        val service = Robolectric.buildService(MediaPlayerService::class.java, Intent()).create().startCommand(0, 1).get()
        // Set by the test so that the stop broadcast's effect on it can be seen.
        MediaPlayerService.isPlaybackActive.set(true)
        // The service runs in the foreground, and its notification carries three actions.
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(3, notification.actions.size)
        // The stop action is the package name plus .STOP_SERVICE, sent only to this package.
        service.sendBroadcast(Intent(app.packageName + ".STOP_SERVICE").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(MediaPlayerService.isPlaybackActive.get())
        // Handling the stop both clears the flag and stops the service itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun backgroundPlaybackStartedAtAPlaylistPositionTakesItAndTheCurrentVideo() {
        // The current video is set before the service starts, so it is in place when the service
        // reads it.
        z6.PlayerState.getInstance(app).currentVideo = com.obsavel.ijkplayer_ui.bean.VideoFileData().apply { path = "/sdcard/second.mp4" }
        // The positionInAlbum extra, with the package-name prefix, selects playlist position 1.
        val service = Robolectric.buildService(MediaPlayerService::class.java, Intent().putExtra(app.packageName + ".positionInAlbum", 1))
            .create().startCommand(0, 1).get()
        assertEquals(1, z6.PlayerState.positionInAlbum)
        // The service takes its path from the PlayerState current video.
        assertEquals("/sdcard/second.mp4", service.videoPath)
    }
}
