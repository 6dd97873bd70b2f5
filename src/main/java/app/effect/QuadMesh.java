/*
 * Builds a centred quad once into direct buffers and draws it as two triangles. Vertex order is
 * bottom-left, bottom-right, top-left, top-right, which a triangle strip needs.
 */
package app.effect;

import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A w x h quad centred at the origin with texture coordinates 0..1, drawn as a triangle strip
 * through attribute 1 (hlv_position) and 2 (hlv_texcoord).
 */
public class QuadMesh {
    public final FloatBuffer positions;
    public final FloatBuffer texCoords;

    public QuadMesh(float w, float h) {
        float x = w / 2f, y = h / 2f;
        positions = buffer(new float[] {-x, -y, 0f, x, -y, 0f, -x, y, 0f, x, y, 0f});
        texCoords = buffer(new float[] {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    }

    static FloatBuffer buffer(float[] values) {
        // GL reads client arrays directly, so the buffer must be direct and in native byte order;
        // a float takes 4 bytes.
        FloatBuffer b = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position, so it is reset to 0 before GL reads from the start.
        b.put(values).position(0);
        return b;
    }

    public void draw() {
        // Indices 1 and 2 must match the attribute locations of the bound program. Both arrays are
        // disabled again afterwards.
        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, positions);
        GLES30.glEnableVertexAttribArray(2);
        GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, texCoords);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        GLES30.glDisableVertexAttribArray(1);
        GLES30.glDisableVertexAttribArray(2);
    }
}
