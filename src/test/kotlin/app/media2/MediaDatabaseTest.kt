/*
 * Drives MediaDatabase.addClip with real files made on the fly: a PNG drawn by Bitmap and an MP4
 * assembled box by box. It checks the clip records, result codes and limits. A result of 0 means
 * the clip was added, and the other codes seen here mark non-media, oversized and full-timeline
 * cases. The last test checks that deepCopy gives separate clip objects.
 */
package app.media2

import android.graphics.Bitmap
import app.effect.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class MediaDatabaseTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    /**
     * Writes a blank w×h ARGB PNG into the temporary folder. The file name carries the size, and
     * TemporaryFolder refuses an existing name, so each size can be made only once per test.
     */
    private fun png(w: Int, h: Int): String {
        val f = dir.newFile("p${w}x$h.png")
        f.outputStream().use { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    /**
     * Frames body as an ISO base media box: a 32-bit big-endian size that counts the 8 header
     * bytes, then the 4-character type, then the body.
     */
    private fun box(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream(); val d = DataOutputStream(out)
        d.writeInt(body.size + 8); d.writeBytes(type); d.write(body); return out.toByteArray()
    }

    /** A minimal MP4: mvhd with the duration, one video track whose tkhd holds size and a 90° matrix. */
    private fun mp4(w: Int, h: Int, durationMs: Int): String {
        // The mvhd body holds version/flags, creation and modification times, a timescale of 1000
        // and the duration, so the duration is in milliseconds.
        val mvhd = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs) } }.toByteArray()
        val tkhd = ByteArrayOutputStream().also {
            DataOutputStream(it).apply {
                // Version/flags and five header fields, then four words of reserved, layer, group
                // and volume, all zero.
                writeInt(0); repeat(5) { writeInt(0) }; repeat(4) { writeInt(0) }
                // The 3×3 transform matrix uses a, b, c, d entries of 0, 1, −1, 0 in 16.16 fixed
                // point to describe the 90° turn, and its last entry is 1.0 in 2.30.
                for (v in intArrayOf(0, 0x10000, 0, -0x10000, 0, 0, 0, 0, 0x40000000)) writeInt(v)
                // Width and height are written as 16.16 fixed point.
                writeInt(w shl 16); writeInt(h shl 16)
            }
        }.toByteArray()
        // The hdlr body holds version/flags, a zero field, the handler type vide that marks a
        // video track, and three reserved words.
        val hdlr = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(0); writeInt(0); writeBytes("vide"); repeat(3) { writeInt(0) } } }.toByteArray()
        // The track box nests tkhd and mdia/hdlr.
        val trak = box("trak", box("tkhd", tkhd) + box("mdia", box("hdlr", hdlr)))
        val f = dir.newFile("v.mp4")
        // ftyp is followed by moov, which holds the movie header and the one track.
        f.writeBytes(box("ftyp", "isom".toByteArray()) + box("moov", box("mvhd", mvhd) + trak))
        return f.path
    }

    @Test fun importsImageAndVideoWithSizesRotationAndDuration() {
        val db = MediaDatabase()
        assertEquals(0, db.addClip(png(40, 30)))
        // Both adds return 0, the success code.
        assertEquals(0, db.addClip(mp4(1920, 1080, 4500)))
        val image = db.clips[0]
        assertEquals(MediaType.Image, image.mediaClipType)
        // Images get a fixed duration of 2000 ms.
        assertEquals(40, image.video_w_real); assertEquals(30, image.video_h_real); assertEquals(2000L, image.duration)
        val video = db.clips[1]
        assertEquals(MediaType.Video, video.mediaClipType)
        // The 90° rotation swaps the stored width and height, so 1920×1080 reads as 1080 wide and
        // 1920 high.
        assertEquals(1080, video.video_w); assertEquals(1920, video.video_h); assertEquals(90, video.video_rotate)
        assertEquals(4500L, video.duration)
        // Ids are handed out from 100000 in the order clips are added.
        assertEquals(listOf(100000, 100001), db.clips.map { it.id })
        // 2000 for the picture plus 4500 for the video.
        assertEquals(6500, db.totalDuration)
    }

    @Test fun rejectsNonMediaTooBigAndFullTimeline() {
        val db = MediaDatabase()
        // A text file is refused with 2, and an 8000×4000 video with 1.
        assertEquals(2, db.addClip(dir.newFile("notes.txt").path))
        assertEquals(1, db.addClip(mp4(8000, 4000, 1000)))
        val image = png(2, 2)
        // One file is reused sixty times, since the temporary folder cannot create the same name
        // twice. The sixty-first add is refused with 4, and the list stays at 60.
        repeat(60) { assertEquals(0, db.addClip(image)) }
        assertEquals(4, db.addClip(image))
        assertEquals(60, db.clips.size)
    }

    @Test fun deepCopyIsIndependent() {
        val db = MediaDatabase()
        db.addClip(png(4, 4))
        val copy = db.deepCopy()!!
        assertNotSame(db.clips[0], copy.clips[0])
        // Changing the copy's path must leave the original clip's file untouched.
        copy.clips[0].path = "other"
        assertEquals(File(db.clips[0].path).name, "p4x4.png")
    }
}
