/*
 * Manages one texture name with a zero sentinel for none, plus static helpers that set frame and
 * reset GL state.
 */
package app.video.theme;

import android.opengl.GLES30;

/**
 * One GL texture owned by a theme layer, and the per-frame GL state the themes expect.
 */
public class GlUtil2 {
    public int textureId = 0;

    /**
     * Only generates the name; no storage or parameters are set.
     */
    public void init() {
        int[] ids = new int[1];
        GLES30.glGenTextures(1, ids, 0);
        textureId = ids[0];
    }

    public void release() {
        // Zero marks no texture, so a second release does nothing.
        if (textureId != 0) GLES30.glDeleteTextures(1, new int[] {textureId}, 0);
        textureId = 0;
    }

    public static void prepareFrame() {
        // Frames draw to the default framebuffer with standard alpha blending.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
    }

    public static void resetGlState() {
        GLES30.glUseProgram(0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glDisable(GLES30.GL_DEPTH_TEST);
    }
}
