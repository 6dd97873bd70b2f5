/*
 * Assembles a two-frame APNG chunk by chunk from images Android encodes as PNG, then checks the
 * decoder's delays, durations and canvas composition, its path cache, the cache's byte-based
 * eviction, and which frame an APNG sticker effect shows as time runs through the loop.
 */
package apng

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32

@RunWith(RobolectricTestRunner::class)
class ApngDecoderTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    /**
     * Writes one PNG chunk: the body's big-endian length, the four-letter type, the body, and a
     * CRC32 over type and body.
     */
    private fun chunk(type: String, body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream(); val d = DataOutputStream(out)
        d.writeInt(body.size); d.writeBytes(type); d.write(body)
        d.writeInt(CRC32().apply { update(type.toByteArray()); update(body) }.value.toInt())
        return out.toByteArray()
    }

    /** The IHDR body and IDAT data of a w x h PNG of one colour. */
    private fun png(w: Int, h: Int, color: Int): Pair<ByteArray, ByteArray> {
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Skips the 8-byte signature and walks chunk by chunk; each spans 12 bytes of length, type
        // and CRC plus its body, and IDAT bodies are joined in order.
        var at = 8; var ihdr = ByteArray(0); val idat = ByteArrayOutputStream()
        while (at < bytes.size) {
            val len = ByteBuffer.wrap(bytes, at, 4).int; val type = String(bytes, at + 4, 4)
            val body = bytes.copyOfRange(at + 8, at + 8 + len)
            if (type == "IHDR") ihdr = body; if (type == "IDAT") idat.write(body)
            at += 12 + len
        }
        return ihdr to idat.toByteArray()
    }

    /**
     * The 26-byte fcTL body: sequence, width, height, x and y offsets, delay numerator and
     * denominator, then dispose and blend ops of 0.
     */
    private fun fctl(seq: Int, w: Int, h: Int, x: Int, y: Int, num: Int, den: Int) =
        ByteBuffer.allocate(26).putInt(seq).putInt(w).putInt(h).putInt(x).putInt(y).putShort(num.toShort()).putShort(den.toShort()).put(0).put(0).array()

    /** 8x8 red frame for 1/10 s, then a 4x4 blue patch at (4,4) over it for 30/100 s. */
    private fun apng(): String {
        val (ihdr, red) = png(8, 8, Color.RED)
        val (_, blue) = png(4, 4, Color.BLUE)
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        out.write(chunk("IHDR", ihdr))
        out.write(chunk("acTL", ByteBuffer.allocate(8).putInt(2).putInt(0).array()))
        out.write(chunk("fcTL", fctl(0, 8, 8, 0, 0, 1, 10)))
        out.write(chunk("IDAT", red))
        out.write(chunk("fcTL", fctl(1, 4, 4, 4, 4, 30, 100)))
        // fdAT opens with sequence number 2, since the two fcTL chunks took 0 and 1.
        out.write(chunk("fdAT", ByteBuffer.allocate(4 + blue.size).putInt(2).put(blue).array()))
        out.write(chunk("IEND", ByteArray(0)))
        return dir.newFile("s.png").apply { writeBytes(out.toByteArray()) }.path
    }

    @Test fun decodesFramesWithDelaysComposedOnTheCanvas() {
        val path = apng()
        val frames = ApngDecoder.loadFrames(path)
        // 1/10 s gives 100 ms and 30/100 s gives 300 ms; each frame's duration is the loop total,
        // 100 + 300 = 400.
        assertEquals(listOf(100, 300), frames.map { it.delay })
        assertEquals(listOf(400, 400), frames.map { it.duration })
        assertEquals(listOf(2, 2), frames.map { it.frameCount })
        // The second frame is the full 8x8 canvas, so (1,1) outside the patch stays red while
        // (6,6), inside the patch spanning 4 to 7, is blue.
        val last = frames[1].bitmap
        assertEquals(8, last.width)
        assertEquals(Color.RED, last.getPixel(1, 1)); assertEquals(Color.BLUE, last.getPixel(6, 6))

        // A second request for the path returns the same cached list; a missing file gives an
        // empty list.
        val cached = ApngDecoder.getFrames(path, true)
        assertSame(cached, ApngDecoder.getFrames(path, true))
        assertEquals(emptyList<Any>(), ApngDecoder.getFrames(dir.root.resolve("none.png").path, true))
    }

    /** The cache's limit is in bytes: a second sticker of more than half of it pushes the first out. */
    @Test fun stickersPastTheCachesBytesPushOutTheOldest() {
        val cache = ApngDecoder.frameCache
        // At 4 bytes per ARGB_8888 pixel this side makes one sticker about 60% of maxSize, so two
        // cannot both fit.
        val side = Math.sqrt(cache.maxSize() * 0.6 / 4).toInt()
        fun sticker() = arrayListOf(animation.AnimationFrame(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888), 0))
        cache.put("first", sticker()); cache.put("second", sticker())
        assertEquals(listOf("second"), cache.snapshot().keys.toList())
        cache.evictAll()
    }

    @Test fun animatedStickerShowsTheFrameOfItsTimeInTheLoop() {
        val path = apng()
        val sticker = app.filter.StickerFx(320, 240)
        sticker.setStringParam("stickerType", "apng")
        sticker.setStringParam("stickerPath", path)
        val params = app.effect.RenderParams()
        // 0.05 s falls in the first frame's 0 to 0.1 s, 0.2 s in the second's 0.1 to 0.4 s, and
        // 0.45 s wraps past the 0.4 s loop to 0.05 s, the first frame again.
        sticker.update(0.05f, params)
        val frames = app.filter.StickerFx.apngCache[path]!!.frames
        assertSame(frames[0].bitmap, sticker.currentBitmap)
        sticker.update(0.2f, params)
        assertSame(frames[1].bitmap, sticker.currentBitmap)
        sticker.update(0.45f, params)
        assertSame(frames[0].bitmap, sticker.currentBitmap)
    }
}
