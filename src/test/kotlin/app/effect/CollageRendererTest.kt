/*
 * Checks that CollageRenderer writes per-item position and scale into savedItems when a pending
 * command is handled during update, and that a second renderer built from that saved list gets
 * them back. The helper gives both renderers the same two layers, so the saved list written by one
 * fits the other.
 */
package app.effect

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class CollageRendererTest {
    @Before fun setUp() = Screens.forgetProcessSingletons()

    private fun collage(saved: ArrayList<app.fx.FxVideoCollageProperty>?) = CollageRenderer(100, 100, saved).apply {
        setLayer(2, FrameRenderer().apply { setTextureSize(5, 40, 30) })
        setLayer(3, FrameRenderer().apply { setTextureSize(6, 30, 40) })
    }

    @Test fun transformsAreSnapshottedAfterAResetAndRestoredLater() {
        val first = collage(null)
        first.setPosition(0, 1f, 2f)
        first.setPosition(1, 10f, 20f); first.setScale(1, 2f)
        // Command 0 makes the next update take the snapshot. The test expects slot 2 to read (0,
        // 0) even though item 0 was moved to (1, 2). Slot 3 keeps item 1's (10, 20) and scale 2.
        first.setPendingCommand(0)
        first.update(0f, RenderParams())
        val saved = first.savedItems
        assertEquals(listOf(0f, 0f), saved[2].position.toList())
        assertEquals(listOf(10f, 20f), saved[3].position.toList()); assertEquals(2f, saved[3].scale)

        val second = collage(saved)
        // Command -254, on a renderer built from the saved list, brings item 1's transform back on
        // the next update.
        second.setPendingCommand(-254)
        second.update(0f, RenderParams())
        assertEquals(listOf(10f, 20f), second.getPosition(1).toList()); assertEquals(2f, second.getScale(1))
    }
}
