/*
 * Manages an offscreen GL framebuffer with an RGB colour texture and a 16-bit depth renderbuffer.
 * Callers pass in a view size; resize or setPowerOfTwoSize picks the texture size, sets scaleX and
 * scaleY to the view-to-texture ratio and marks the target dirty. The next bindTexture then
 * re-specifies texture and depth storage at that size. applyViewport saves the current viewport,
 * sets a new one and binds the framebuffer; unbind binds the default framebuffer and restores the
 * saved viewport. getRenderer returns a FrameRenderer bound to the colour texture.
 */
package app.effect;

import android.opengl.GLES30;

import app.editor.EditorEngine;
import log.Logger;

public class RenderTarget implements Drawable2 {

    /**
     * releaseCurrent acts on this target when it is non-null.
     */
    public static RenderTarget current = null;
    public int width = 0;
    public int height = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int fboId = -1;
    public int rboId = -1;
    public int textureId = -1;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Filled by applyViewport and read by unbind, so unbind restores the viewport from the last
     * applyViewport. Before the first call it holds zeros.
     */
    public int[] savedViewport = new int[4];
    public FrameRenderer renderer = null;
    /**
     * Set by each size change and cleared by bindTexture once storage has been re-specified at the
     * new size.
     */
    public boolean dirty = false;
    public int layer = 0;

    public RenderTarget() {
        // Default texture size used when initialize runs before any resize.
        width = 128;
        height = 128;
        GlStateReset.register(this);
    }

    public RenderTarget(int layer) {
        this();
        setLayer(layer);
    }

    public static void releaseCurrent() {
        if (current != null) {
            current.applyViewport(false);
        }
    }

    public int getTextureId() {
        return textureId;
    }

    @Override
    public void initialize() {
        createBuffers(width, height);
        // Binds the default framebuffer and restores savedViewport right after creation, so the
        // new target is not left bound.
        unbind();
    }

    @Override
    public boolean isInitialized() {
        // createBuffers replaces the initial -1 ids with generated ones.
        return textureId >= 0 && fboId >= 0;
    }

    /**
     * The framebuffer stays bound afterwards, while the texture and renderbuffer bindings are
     * reset to 0. Storage is re-specified on the given texture only while dirty.
     */
    public void bindTexture(int texture) {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fboId);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, rboId);
        if (dirty) {
            if (!RenderSettings.lowMemory) {
                GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGB, width, height, 0, GLES30.GL_RGB,
                        GLES30.GL_UNSIGNED_BYTE, null);
                GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT16, width, height);
            } else {
                GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGB, width, height, 0, GLES30.GL_RGB,
                        GLES30.GL_UNSIGNED_BYTE, null);
                GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT16, width, height);
            }
            dirty = false;
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, 0);
    }

    public void applyViewport(boolean fillView) {
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, savedViewport, 0);
        // true sets the viewport to the view size and publishes scaleX and scaleY to GlInfo. false
        // sets it to the full texture size with scale 1.
        if (fillView) {
            GLES30.glViewport(0, 0, viewWidth, viewHeight);
            GlInfo.apply();
            GlInfo.scaleX = scaleX;
            GlInfo.scaleY = scaleY;
        } else {
            GLES30.glViewport(0, 0, width, height);
            GlInfo.apply();
            GlInfo.scaleX = 1.0f;
            GlInfo.scaleY = 1.0f;
        }
        bindTexture(textureId);
    }

    public void reallocate() {
        // Old GL objects are deleted only when both ids were generated. New ones are then created
        // at the current size, and the renderer is repointed so it samples the new texture.
        if (isInitialized()) {
            GLES30.glDeleteFramebuffers(1, new int[]{fboId}, 0);
            GLES30.glDeleteRenderbuffers(1, new int[]{rboId}, 0);
            GLES30.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        createBuffers(width, height);
        if (renderer != null) {
            renderer.setTextureSize(textureId, width, height);
        }
    }

    public void createBuffers(int texWidth, int texHeight) {
        int[] arr = new int[1];
        // The previous framebuffer, texture and renderbuffer bindings are saved here and restored
        // at the end, so creating buffers mid-render leaves the caller's bindings as they were.
        GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, arr, 0);
        int prevFbo = arr[0];
        GLES30.glGetIntegerv(GLES30.GL_TEXTURE_BINDING_2D, arr, 0);
        int prevTex = arr[0];
        GLES30.glGetIntegerv(GLES30.GL_RENDERBUFFER_BINDING, arr, 0);
        int prevRbo = arr[0];

        int[] ids = {-1};
        GLES30.glGenFramebuffers(1, ids, 0);
        fboId = ids[0];
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fboId);

        ids[0] = -1;
        GLES30.glGenRenderbuffers(1, ids, 0);
        rboId = ids[0];
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, rboId);

        int[] texIds = new int[1];
        GLES30.glGenTextures(1, texIds, 0);
        textureId = texIds[0];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);

        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGB, texWidth, texHeight, 0,
                GLES30.GL_RGB, GLES30.GL_UNSIGNED_BYTE, null);
        // Linear filtering with edge clamping; no mipmaps are created.
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D,
                textureId, 0);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, rboId);
        GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT16, texWidth, texHeight);
        GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT,
                GLES30.GL_RENDERBUFFER, rboId);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, prevTex);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, prevRbo);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, prevFbo);
    }

    public void unbind() {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        int[] arr = savedViewport;
        GLES30.glViewport(arr[0], arr[1], arr[2], arr[3]);
        GlInfo.apply();
    }

    public FrameRenderer getRenderer() {
        // Created once, with the texture id and size at that moment. Later resizes do not update
        // it; reallocate does.
        if (renderer == null) {
            renderer = new FrameRenderer();
            renderer.setTextureSize(textureId, width, height);
        }
        return renderer;
    }

    public void setPowerOfTwoSize(int w, int h) {
        // An unchanged view size returns early, so storage is not re-specified.
        if (viewWidth == w && viewHeight == h) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        // Smallest powers of two that hold the view
        for (width = 1; width < w; width *= 2) {
        }
        for (height = 1; height < h; height *= 2) {
        }
        dirty = true;
        // For example, 1080x1920 gives a 2048x2048 texture, with scaleX 1080/2048 ≈ 0.527 and
        // scaleY 1920/2048 = 0.9375.
        scaleX = viewWidth / (float) width;
        scaleY = viewHeight / (float) height;
    }

    public void resize(int w, int h) {
        if (viewWidth == w && viewHeight == h) {
            return;
        }
        if (RenderSettings.singleThreadRender) {
            viewWidth = w;
            viewHeight = h;
            Logger.RenderLog.log(EditorEngine.instance.getLogTag(), "RenderTarget", "resize:" + viewWidth + "x" + viewHeight);
            scaleX = 1.0f;
            scaleY = 1.0f;
            // Round each side to the nearest power of two
            width = 1;
            float f2 = 10000.0f;
            float f3 = 10000.0f;
            // The loop stops once the doubled size overshoots by more than the last distance, then
            // steps back one doubling. For example, view width 1080 gives 1024 and view height
            // 1920 gives 2048.
            while (f2 > width - viewWidth) {
                float fAbs = Math.abs(width - viewWidth);
                width *= 2;
                f2 = fAbs;
            }
            width /= 2;
            height = 1;
            while (f3 > height - viewHeight) {
                float fAbs2 = Math.abs(height - viewHeight);
                height *= 2;
                f3 = fAbs2;
            }
            height /= 2;
            // A side larger than 256 gets at least 512. For example, a 300-pixel view first rounds
            // to 256 and is raised to 512, giving scale 300/512 ≈ 0.586.
            if (viewHeight > 256 && height < 512) {
                height = 512;
            }
            if (viewWidth > 256 && width < 512) {
                width = 512;
            }
            Logger.RenderLog.log(EditorEngine.instance.getLogTag(), "JNIMsg", "setSize2  adjust resize: frame_height = " + height + "frame_width =" + width);
            scaleX = viewWidth / (float) width;
            scaleY = viewHeight / (float) height;
            dirty = true;
            return;
        }
        // With multi-threaded rendering the texture matches the view exactly, so both scales are
        // 1.
        viewWidth = w;
        viewHeight = h;
        width = w;
        height = h;
        Logger.RenderLog.log(EditorEngine.instance.getLogTag(), "JNIMsg", "setSize2  adjust resize: frame_height = " + height + "frame_width =" + width);
        scaleX = viewWidth / (float) width;
        scaleY = viewHeight / (float) height;
        dirty = true;
    }

    public void setLayer(int layer) {
        // Negative layers are ignored and the current layer is kept.
        if (layer < 0) {
            return;
        }
        this.layer = layer;
    }
}
