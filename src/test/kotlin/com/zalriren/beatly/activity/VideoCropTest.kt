/*
 * Checks the video crop screen under Robolectric. A media file of 12 seconds is registered and
 * opened through the video_path extra, and the screen shows its duration and sampled frame times.
 * Confirming returns the chosen start, in seconds, as the activity's result, and the activity
 * finishes.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class VideoCropTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun playsTheVideoAndReturnsTheChosenStartInSeconds() {
        val path = "/sdcard/clip.mp4"
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's media player knows only sources registered here, by the same file URI the
        // screen builds from the path; MediaInfo(12000, 0) gives a duration of 12000 ms, which the
        // screen shows as "00:12".
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, Uri.parse("file://$path"), HashMap()),
            ShadowMediaPlayer.MediaInfo(12000, 0)
        )
        val controller = Robolectric.buildActivity(VideoCropActivity::class.java, Intent().putExtra("video_path", path)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals("00:12", activity.getBinding().tvDuration.text.toString())
        // The frame times step by 2,000,000, so they are in microseconds: six samples from 0 s to
        // 10 s, 2 s apart.
        assertEquals(listOf(0L, 2000000L, 4000000L, 6000000L, 8000000L, 10000000L), activity.frameTimes.take(6))

        // startProgress is in milliseconds, so 2500 comes back as 2.5f seconds in
        // crop_video_start_time.
        activity.getBinding().cropView.startProgress = 2500
        activity.getBinding().btnConfirm.performClick()
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getBooleanExtra("crop_confirm", false))
        assertEquals(2.5f, result.getFloatExtra("crop_video_start_time", 0f))
        assertTrue(activity.isFinishing)
    }
}
