/*
 * Manages one offscreen colour texture and the framebuffer that draws into it. setup records the
 * size and frees old objects, and bind builds them lazily, so GL objects appear only on the first
 * bind in the current context. bind saves the viewport and unbind restores it, so the two must be
 * called as a pair.
 */
package app.effect;

import android.opengl.GLES30;

/**
 * An offscreen colour target of width/scale x height/scale; a scale above 1 blurs what is drawn
 * into it when it is read back at full size.
 */
public class FrameBuffer {
    /**
     * Zero means not yet built, and bind uses this to decide when to call build.
     */
    private final int[] fbo = {0};
    private final int[] texture = {0};
    private int width, height, scale = 1;
    private final int[] savedViewport = new int[4];

    public void setup(int width, int height, int scale) {
        // Returns early only when built at the same size, so a new size forces a rebuild on the
        // next bind.
        if (width == this.width && height == this.height && scale == this.scale && fbo[0] != 0) return;
        release();
        this.width = width;
        this.height = height;
        // The scale is clamped to at least 1, so a scale of 0 cannot cause a division by zero in
        // build or bind.
        this.scale = Math.max(1, scale);
    }

    private void build() {
        // For example, 1920 x 1080 at scale 2 gives a 960 x 540 texture, and each side is at least
        // 1.
        int w = Math.max(1, width / scale), h = Math.max(1, height / scale);
        GLES30.glGenTextures(1, texture, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture[0]);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, w, h, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glGenFramebuffers(1, fbo, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fbo[0]);
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, texture[0], 0);
    }

    /**
     * Must run before unbind, because unbind restores the viewport saved here.
     */
    public void bind() {
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, savedViewport, 0);
        if (fbo[0] == 0) build();
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fbo[0]);
        GLES30.glViewport(0, 0, Math.max(1, width / scale), Math.max(1, height / scale));
    }

    public void unbind() {
        // This returns to the default framebuffer, not to one that was bound before bind.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }

    public void release() {
        if (fbo[0] != 0) GLES30.glDeleteFramebuffers(1, fbo, 0);
        if (texture[0] != 0) GLES30.glDeleteTextures(1, texture, 0);
        fbo[0] = 0;
        texture[0] = 0;
    }

    public void destroy() {
        release();
        // Clearing the size as well means the next setup always rebuilds.
        width = height = 0;
    }

    public int getTextureId() {
        return texture[0];
    }
}
