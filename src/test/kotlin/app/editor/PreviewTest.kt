/*
 * Builds a preview view from small projects and checks the render timeline it derives: node types
 * and times, filter chains, a transition's place between clips and fresh sticker ids; it also
 * drives the GL preview callbacks by hand to draw and seek, and makes every filter and transition
 * id once.
 */
package app.editor

import android.graphics.Bitmap
import android.os.Looper
import app.effect.EffectFactory
import app.effect.FrameRenderer
import app.effect.RenderParams
import androidx.emoji2.text.EmojiCompat
import app.filter.ColorAdjustFilter
import app.filter.DynalSubtitleFx
import app.fx.ClipTransform
import app.fx.TextEntity
import app.filter.GrayscaleFilter
import app.filter.WipeTransitionFilter
import app.media2.MediaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    @get:Rule val dir = TemporaryFolder()

    /** No emoji font provider on the host: EmojiCompat ends up failed, and text is measured plainly. */
    @Before fun setUp() {
        Screens.forgetProcessSingletons()
        EmojiCompat.reset(object : EmojiCompat.Config({ it.onFailed(null) }) {})
    }

    private fun project(): MediaDatabase {
        val db = MediaDatabase()
        repeat(2) {
            val f = dir.newFile("p$it.png")
            f.outputStream().use { o -> Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o) }
            db.addClip(f.path)
        }
        return db
    }

    @Test fun previewBuildsTheRenderGraphFromTheProjectAndDrawsAFrame() {
        val db = project()
        // Filter id 4 and a contrast value give clip 0 the grayscale then color-adjust chain
        // checked below.
        db.clips[0].fxFilterEntity.filterId = 4
        db.clips[0].contrastAdjustVal = 0.2f
        db.timeline.textEntities.add(TextEntity().apply {
            title = "Hi"; startTime4 = 1f; endTime4 = 3f; size = 30f; offsetX = 160f; offsetY = 120f
            textModifyViewWidth = 320f; textModifyViewHeight = 240f
        })
        val view = GlPreviewView(RuntimeEnvironment.getApplication(), 320, 240, null)
        FxTimelineKt.initDataAndRefresh(view, db)
        val nodes = view.renderTimeline.nodes
        // The text entity becomes the third node.
        assertEquals(3, nodes.size)
        val text = nodes[2].node as DynalSubtitleFx
        assertEquals("Hi" to 50, text.text to nodes[2].nodeType)
        assertEquals(1f to 3f, nodes[2].startTime to nodes[2].endTime)
        assertEquals(listOf(GrayscaleFilter::class.java, ColorAdjustFilter::class.java), nodes[0].firstChainNodes.map { it.javaClass })
        // Two pictures give a 4 s timeline, 4,000,000 µs on the center timeline; the text's 1 to 3
        // s lies inside it.
        assertEquals(4f, view.renderTimeline.endTime)
        assertEquals(4_000_000L, view.center.timeline.durationUs)

        // The GL callbacks are called by hand with null GL objects, in the order a GLSurfaceView
        // uses: created, changed, then draw.
        view.preview.onSurfaceCreated(null, null)
        view.preview.onSurfaceChanged(null, 320, 240)
        view.preview.start()
        view.preview.onDrawFrame(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.renderer.hasRendered)
        assertEquals(4000L, view.durationMs)
        view.preview.seek(1.5f)
        shadowOf(Looper.getMainLooper()).idle()
        // Seeking to 1.5 s must land the position within 100 ms after 1500.
        assertTrue(view.preview.positionMs in 1500L..1600L)
        view.preview.onDrawFrame(null)
        // Drawing at 1.5 s, inside the text's 1 to 3 s span, makes the text lay out a bitmap.
        assertTrue(text.textBuilder.bitmapWidth > 0)
    }

    @Test fun everyFilterAndTransitionIdMakesAnEffectThatRendersAFrame() {
        // Filter ids 1 to 40 and transition ids 1 to 10 together give exactly 40 effects of 40
        // distinct classes, so some ids give null.
        val made = (1..40).mapNotNull { EffectFactory.createFilter(it) } + (1..10).mapNotNull { EffectFactory.createTransition(it) }
        assertEquals(40, made.size)
        assertEquals(40, made.map { it.javaClass }.toSet().size)
        for (effect in made) {
            effect.setLayer(0, FrameRenderer()); effect.setLayer(1, FrameRenderer())
            // Each effect gets two plain layers and a progress of 2 and must render at time 0.5
            // without throwing.
            effect.setProgress(2f)
            effect.update(0.5f, RenderParams())
        }
        assertNull(EffectFactory.createFilter(0)); assertNull(EffectFactory.createTransition(8))
        assertTrue(EffectFactory.createTransition(1) is WipeTransitionFilter)
    }

    @Test fun aTransitionDrawsFromItsTwoClipsWhereTheLayoutPutsIt() {
        val db = project()
        db.translationType = 1
        // A wipe, transition id 1, lasting 0.5 s into the second clip.
        db.clips[1].fxTransEntity = ClipTransform().apply { id = 1; duration = 0.5f }
        val view = GlPreviewView(RuntimeEnvironment.getApplication(), 320, 240, null)
        FxTimelineKt.initDataAndRefresh(view, db)
        val wipe = view.renderTimeline.nodes.single { it.node is WipeTransitionFilter }
        // The wipe starts at the 2 s clip boundary, and its 0.5 s lengthens the timeline from 4 to
        // 4.5 s.
        assertEquals(2f to 2.5f, wipe.startTime to wipe.endTime)
        assertEquals(4.5f, view.renderTimeline.endTime)
        view.preview.onSurfaceCreated(null, null)
        view.preview.onSurfaceChanged(null, 320, 240)
        view.preview.start()
        // 2.25 s is mid-wipe, so the draw binds both clip textures to the wipe's two layers.
        view.preview.seek(2.25f)
        shadowOf(Looper.getMainLooper()).idle()
        view.preview.onDrawFrame(null)
        assertSame(view.clipTextures[0], wipe.node.layers[0]); assertSame(view.clipTextures[1], wipe.node.layers[1])
    }

    @Test fun stickersWithThePlaceholderIdGetFreshIdsOfTheirOwn() {
        val db = project()
        // Both stickers carry uuid 1, the placeholder the test name refers to.
        repeat(2) { db.stickerClips.add(app.fx.OverlayClip().apply { uuid = 1; originalWidth = 320f; originalHeight = 240f; width = 32f; height = 24f; endSec = 1f }) }
        val view = GlPreviewView(RuntimeEnvironment.getApplication(), 320, 240, null)
        FxTimelineKt.initDataAndRefresh(view, db)
        val ids = db.stickerClips.map { it.uuid }
        // Afterwards no sticker keeps 1 and the two ids differ.
        assertTrue(ids.toString(), 1 !in ids && ids.toSet().size == 2)
    }
}
