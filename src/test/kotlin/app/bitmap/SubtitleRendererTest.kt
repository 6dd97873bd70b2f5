/*
 * Renders subtitle text in a 40 px white style and checks that the bitmap fits the widest line,
 * matches the renderer's reported size and aspect scale, and loses height when a line is removed.
 */
package app.bitmap

import android.graphics.Color
import android.graphics.Paint
import androidx.emoji2.text.EmojiCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class SubtitleRendererTest {
    /** No emoji font provider on the host: EmojiCompat ends up failed, and text is measured plainly. */
    @Before fun setUp() {
        Screens.forgetProcessSingletons()
        EmojiCompat.reset(object : EmojiCompat.Config({ it.onFailed(null) }) {})
    }

    @Test fun subtitleTextIsDrawnIntoABitmapOfItsSize() {
        val renderer = SubtitleRenderer()
        renderer.setCallback(TextLayer.TextStyle().apply { textSize = 40f; color = Color.WHITE })
        renderer.drawSubtitle("Hello\nsubtitles")
        val bitmap = renderer.bitmap
        // The longer line, "subtitles", sets the minimum width, measured with a plain Paint of the
        // same text size.
        val wide = Paint().apply { textSize = 40f }.measureText("subtitles")
        assertTrue("width ${renderer.bitmapWidth} for $wide", renderer.bitmapWidth >= wide)
        assertEquals(renderer.bitmapWidth, bitmap.width); assertEquals(renderer.bitmapHeight, bitmap.height)
        assertEquals(renderer.bitmapWidth / renderer.bitmapHeight.toFloat(), renderer.scale)
        val twoLines = renderer.bitmapHeight
        renderer.drawSubtitle("Hello")
        // One line must be shorter than two yet not empty: 1 until twoLines excludes both 0 and
        // the two-line height.
        assertTrue(renderer.bitmapHeight in 1 until twoLines)
    }
}
