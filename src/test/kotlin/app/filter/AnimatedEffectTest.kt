/*
 * Checks SortedLayoutFilter on a Timeline2 holding a video node at 2–4 and a picture node at 0–2.
 * The RenderContext reports every input as 8×8, typed by which renderer it is. Applying the filter
 * attaches it only to the picture node and gives that node pan and zoom string properties. After
 * those properties are applied, onProgress drives the filter's matrix.
 */
package app.filter

import app.effect.FrameRenderer
import app.effect.FxNode
import app.effect.MediaType
import app.effect.RenderContext
import app.effect.SizeCalc
import app.effect.StringProperty
import app.effect.Timeline2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class AnimatedEffectTest {
    @Before fun setUp() = Screens.forgetProcessSingletons()

    @Test fun layoutWritesPanAndZoomIntoEachNodeAndAnimatesPictures() {
        val picture = FrameRenderer(); val video = FrameRenderer()
        val timeline = Timeline2()
        val first = FxNode(PassThroughEffect(), 2f, 4f).apply { setInputTexture(0, video) }
        val second = FxNode(PassThroughEffect(), 0f, 2f).apply { setInputTexture(0, picture) }
        timeline.addNode(first); timeline.addNode(second)
        // An identity check decides the type, so only the picture renderer counts as an image.
        val context = RenderContext { r -> SizeCalc(if (r === picture) MediaType.Image else MediaType.Video, 8, 8) }
        val effect = SortedLayoutFilter()
        assertTrue(effect.applyTo(timeline, context, 1))
        // The video node is left without an auxiliary effect.
        assertSame(effect, second.auxNodeA); assertNull(first.auxNodeA)
        val names = second.properties.map { it.name }.toSet()
        assertEquals(setOf("startX", "startY", "startZoom", "moveX", "moveY", "zoom"), names)

        // Pushes the node's string properties into the filter, so its zoom equals the stored
        // value.
        second.applyStringProperties(1)
        val zoom = second.properties.first { it.name == "zoom" } as StringProperty
        assertEquals(zoom.value.toFloat(), effect.zoom)
        effect.setLayer(0, picture)
        effect.onProgress(1f)
        // Copied because the next onProgress call may overwrite the same array.
        val atOne = effect.matrix.clone()
        effect.onProgress(2f)
        assertTrue(!atOne.contentEquals(effect.matrix))
    }
}
