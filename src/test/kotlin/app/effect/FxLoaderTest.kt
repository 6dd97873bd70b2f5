/*
 * Feeds FxLoader a small scene text and checks the FxScene it builds. The pixel shader source
 * comes first, closed by >>>PixelShader, followed by nodes holding timed meshes with vertex and UV
 * lists. The two read calls share one stream and must run in this order, and finish() runs before
 * the scene is inspected.
 */
package app.effect

import app.filter.FxScene
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class FxLoaderTest {
    @Before fun setUp() = Screens.forgetProcessSingletons()

    @Test fun fxTextBecomesAShaderAndTimedMeshesThatDraw() {
        val text = """
            void main(){
            gl_FragColor=texture2D(hl_images[0],hlf_texcoord);
            }
            >>>PixelShader
            Node<<<
            Name: glow
            ID: 3
            Mesh<<<
            Time: 0.0
            Number_Vertex: 3
            Vertex_List<<<
            0 0 0
            1 0 0
            0 1 0
            >>>Vertex_List
            UV_List<<<
            0 0
            1 0
            0 1
            >>>UV_List
            >>>Mesh
            Mesh<<<
            Time: 1.5
            Number_Vertex: 3
            >>>Mesh
            >>>Node
            >>>Scene
        """.trimIndent()
        val loader = FxLoader()
        val stream = text.byteInputStream()
        val scene = FxScene()
        // Reads the shader part, so that the following readScene call continues from the Node
        // block on the same stream.
        loader.readPixelShader(stream, scene)
        loader.readScene(stream, scene)
        scene.finish()
        // Each shader line is kept with a trailing newline, and the marker line itself is left
        // out.
        assertEquals("void main(){\ngl_FragColor=texture2D(hl_images[0],hlf_texcoord);\n}\n", scene.pixelShader)
        val node = scene.nodes.single()
        // The node's ID line lands in selectedIndex.
        assertEquals("glow" to 3, node.name to node.selectedIndex)
        assertEquals(listOf(0f, 1.5f), node.items.map { it.time })
        // Vertices are flattened at three floats each, so index 3 is the second vertex's x (1).
        // UVs take two floats each, so index 5 is the third vertex's v (1).
        assertEquals(1f, node.items[0].positions.get(3)); assertEquals(1f, node.items[0].texCoords.get(5))
        assertEquals(100, loader.parseVersion("Fx file 100"))
        // Progress 2 lies past the last mesh time of 1.5, and the update only has to run without
        // throwing.
        scene.setLayer(0, FrameRenderer()); scene.setProgress(2f)
        scene.update(1f, RenderParams())
    }
}
