/*
 * Draws a fixed quad with texture coordinates recomputed on each call from the rotation and flip
 * flags. draw leaves the vertex attributes enabled, so a series of draws should end with one call
 * to finish.
 */
package app.effect;

import android.opengl.GLES30;

import java.nio.FloatBuffer;

/**
 * Draws the bound program over a w x h quad with its texture turned by a rotation in degrees and
 * flipped as asked.
 */
public class ScaleFilter {
    private final QuadMesh mesh;

    public ScaleFilter(float w, float h) {
        mesh = new QuadMesh(w, h);
    }

    public void draw(int rotation, boolean mirror, boolean flipX, boolean flipY, boolean unused) {
        float[] uv = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        for (int i = 0; i < 4; i++) {
            float u = uv[i * 2], v = uv[i * 2 + 1];
            // The degrees become quarter turns in 0..3: -90 gives 3, 450 gives 1, and 100
            // truncates to 1. Each turn maps (u, v) to (v, 1 - u), so (0, 0) becomes (0, 1).
            for (int r = 0; r < ((rotation / 90) % 4 + 4) % 4; r++) {
                float t = u;
                u = v;
                v = 1f - t;
            }
            // When mirror and flipX are both set they cancel, because of the exclusive or.
            if (mirror ^ flipX) u = 1f - u;
            if (flipY) v = 1f - v;
            uv[i * 2] = u;
            uv[i * 2 + 1] = v;
        }
        // A new buffer is made on every draw, because the coordinates depend on the arguments.
        FloatBuffer texCoords = QuadMesh.buffer(uv);
        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, mesh.positions);
        GLES30.glEnableVertexAttribArray(2);
        GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, texCoords);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Disables the attributes that draw left enabled.
     */
    public void finish() {
        GLES30.glDisableVertexAttribArray(1);
        GLES30.glDisableVertexAttribArray(2);
    }
}
