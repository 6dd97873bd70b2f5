/*
 * Tests timeline helpers against a MediaDatabase. Sounds are placed from a start time up to the
 * next sound or the project end, and starts that fall inside an existing sound are refused. A
 * watermark replaces any overlays, centred near the bottom-right corner. The GL view size follows
 * the aspect mode, the clips or a locked ratio, and the size call can change the database's mode.
 */
package media.timeline

import app.fx.SoundEntity
import app.media2.MediaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class TimelineHelpersTest {
    @Before fun setUp() = Screens.forgetProcessSingletons()

    private fun sound(lengthMs: Long) = SoundEntity().apply { duration = lengthMs }

    @Test fun soundsArePlacedUpToTheNextSoundOrTheEnd() {
        val db = MediaDatabase().apply { durationSec = 10f }
        // The project is 10 s long: a 3000 ms sound at 8000 ms would end at 11000, so it is cut at
        // the 10000 ms end.
        val late = SoundEntityUtils.createSoundEntity(db, sound(3000), 8000)!!
        assertEquals(8000L to 10000L, late.gVideoStartTime to late.gVideoEndTime)
        // A 9000 ms sound at 1000 ms would end at 10000, so it is cut at 8000, where the later
        // sound starts; db.sounds then lists them by start.
        val early = SoundEntityUtils.createSoundEntity(db, sound(9000), 1000)!!
        assertEquals(1000L to 8000L, early.gVideoStartTime to early.gVideoEndTime)
        assertEquals(listOf(early, late), db.sounds)
        // 7900 falls inside the early sound and 9900 inside the late one, so both return null and
        // nothing is added.
        assertNull(SoundEntityUtils.createSoundEntity(db, sound(500), 7900))
        assertNull(SoundEntityUtils.createSoundEntity(db, sound(500), 9900))
        assertEquals(2, db.sounds.size)
    }

    @Test fun watermarkReplacesOverlaysAtTheBottomRight() {
        val db = MediaDatabase()
        db.overlayClips.add(app.fx.OverlayClip())
        // The expected position is the overlay's centre, 20 px in from the right and bottom edges:
        // x = 1080 - 20 - 200/2 = 960, y = 1920 - 20 - 100/2 = 1850.
        WatermarkAdder.addWatermark(db, 7, intArrayOf(0, 0, 200, 100), 20, 1080, 1920, "mark")
        val mark = db.overlayClips.single()
        assertEquals(960f to 1850f, mark.x to mark.y)
        assertEquals(200f to 100f, mark.width to mark.height)
        assertEquals("watermark", mark.label)
    }

    @Test fun glViewSizeFollowsTheRatioOrTheClips() {
        val db = MediaDatabase()
        // With no clips, the result is 0 followed by the caller's 100 x 100.
        assertEquals(listOf(0, 100, 100), ViewSizes.calculateGlViewSizeDynamic(db, 100, 100, 1280).toList())
        db.clips.add(app.media2.MediaClip().apply { video_w_real = 1920; video_h_real = 1080; mediaClipType = app.effect.MediaType.Video })
        db.aspectMode = 2
        // aspectMode 2 with a limit of 1280 gives 1280 x 960, a ratio of 4:3.
        assertEquals(listOf(1280, 960), ViewSizes.calculateGlViewSizeDynamic(db, 100, 100, 1280).toList().drop(1))
        val clips = ViewSizes.calculateGlViewSizeDynamic(db, 100, 100, 1280)
        // The same call now gives the clip's 16:9 size of 1280 x 720, so the previous call changed
        // the database's mode; it is 3 at the end.
        assertEquals(listOf(1280, 720), clips.toList().drop(1))
        db.lockRatio = true
        // With lockRatio set, the size is the square 1280 x 1280.
        assertEquals(listOf(1280, 1280), ViewSizes.calculateGlViewSizeDynamic(db, 100, 100, 1280).toList().drop(1))
        assertEquals(3, db.aspectMode)
    }

    @Test fun aPortraitProjectWithAClipOfZeroHeightKeepsTheCallersWidth() {
        val db = MediaDatabase().apply { videoMode = 2 }
        db.clips.add(app.media2.MediaClip().apply { video_w_real = 1920; video_h_real = 0; mediaClipType = app.effect.MediaType.Video })
        // A clip of zero height does not set the size: the caller's 720 x 1280 comes back
        // unchanged.
        assertEquals(listOf(720, 1280), ViewSizes.calculateGlViewSizeDynamic(db, 720, 1280, 1280).toList().drop(1))
    }
}
