/*
 * Draws a texture into an offscreen frame buffer sized to GlInfo's base viewport, using a shared
 * shader program whose vertex stage scales, transforms and offsets a quad. A source arrives in one
 * of three ways: as a bitmap uploaded into the GlTexture held in transform, through a BitmapHelper
 * callback, or as an external texture id passed to drawWithSize or drawQuad. quad or cropQuad then
 * computes the geometry from the current size, filter mode and fit mode. renderPass draws in two
 * passes on one frame buffer and then resets the viewport. The rendered flag lets redraw skip work
 * until a new bitmap or source is set.
 */
package app.effect;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.os.Build;

import app.bitmap.BitmapHelper;
import app.bitmap.FixedRatioPinLayout;
import app.bitmap.GlTexture;
import app.bitmap.MosaicRenderer;
import app.bitmap.ViewTransform;
import app.filter.ImageRenderer;
import hl.productor.aveditor.opengl.GlUtil;

public class FrameRenderer implements Drawable2 {

    /**
     * With clean_mode 0, each position is scaled by xy_scale_pre, multiplied by matrix, scaled by
     * xy_scale and shifted by xy_offset. Any other clean_mode applies only matrix and multiplies y
     * by flip, which renderPass sets to -1 when flipVertical is true. Texture coordinates always
     * go through uv_matrix.
     */
    public static String vertexShaderSource = "precision mediump float;\n" +
            "uniform mat4 uv_matrix;" +
            "uniform mat4 matrix;" +
            "uniform vec2 xy_scale;\n" +
            "uniform vec2 xy_scale_pre;\n" +
            "uniform vec2 xy_offset;\n" +
            "uniform int clean_mode;\n" +
            "uniform int flip ;" +
            "void main(){\n" +
            "  vec4 uv=uv_matrix*vec4(hlv_texcoord.xy,0,1);\n" +
            "  hlf_texcoord=uv.xy;\n" +
            "\n" +
            "  vec4 pos=vec4(hlv_position.xyz,1);\n" +
            "  if(clean_mode==0){\n" +
            "     pos.x*=xy_scale_pre.x;\n" +
            "     pos.y*=xy_scale_pre.y;\n" +
            "     pos = matrix*pos;" +
            "     pos.x*=xy_scale.x;\n" +
            "     pos.y*=xy_scale.y;\n" +
            "     pos.xy += xy_offset;\n" +
            "     gl_Position=vec4(pos.xyz,1);\n" +
            "  } else{\n" +
            "     pos = matrix*pos;" +
            "     gl_Position=vec4(pos.x,pos.y *float(flip),hlv_position.z,1);\n" +
            "  }\n" +
            "}\n";
    /**
     * Samples the external OES texture sTexture1 and writes its colour unchanged.
     */
    public static String fragmentShaderSource = "#version 100\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 hlf_texcoord;\nuniform samplerExternalOES sTexture1;\n\nvoid main() {\n  vec4 texColor=texture2D(sTexture1, hlf_texcoord.xy);\n  gl_FragColor=texColor;\n}\n";
    /**
     * These programs are static and shared by every instance. The first constructor that finds
     * them null builds them, and releaseShaders nulls them so the next construction builds fresh
     * ones.
     */
    public static ShaderProgram vertexProgram;
    public static ShaderProgram oesProgram;
    public GlTexture transform = new GlTexture();
    public int width = 0;
    public int height = 0;
    public boolean premultiplied = false;
    public int filterMode = 0;
    public boolean mirror = false;
    public boolean flipVertical = true;
    public int fitMode = 0;
    public boolean needsUpdate = false;
    public boolean rendered = false;
    public FixedRatioPinLayout quad = new FixedRatioPinLayout();
    public MosaicRenderer cropQuad = new MosaicRenderer();
    /**
     * Issues the quad draw in each pass of renderPass; finish closes that draw.
     */
    public ScaleFilter blender = new ScaleFilter(2.0f, 2.0f);
    public FrameBuffer frameBuffer = null;
    /**
     * Set through setBlurRadius, then clamped to 1..7 before it reaches frameBuffer.setup.
     */
    public int blurRadius = 1;
    public ImageRenderer effectChain = new ImageRenderer();
    /**
     * drawWithSize and drawQuad pass this as renderPass's isOes argument. Inside renderPass it
     * also picks the branch that clears instead of drawing the first pass.
     */
    public boolean autoClear = false;

    public FrameRenderer() {
        // Only this constructor registers with GlStateReset and builds oesProgram; the texture-id
        // constructors build only vertexProgram.
        GlStateReset.register(this);
        if (vertexProgram == null) {
            vertexProgram = new ShaderProgram(vertexShaderSource, "");
        }
        if (oesProgram == null) {
            oesProgram = new ShaderProgram(vertexShaderSource, "");
            oesProgram.setFragmentSource(fragmentShaderSource);
        }
    }

    public FrameRenderer(int texId) {
        this(texId, false);
    }

    public FrameRenderer(int texId, boolean flip) {
        if (vertexProgram == null) {
            vertexProgram = new ShaderProgram(vertexShaderSource, "");
        }
        // Attaches the existing GL texture to transform and passes the flip flag on. No bitmap is
        // uploaded.
        transform.attachTextureWithContext(texId, flip);
    }

    /**
     * Static form used from the BitmapFunction callback in uploadFromSource.
     */
    public static boolean drawBitmapFrom(FrameRenderer renderer, Bitmap bitmap) {
        return renderer.uploadBitmap(bitmap);
    }

    /**
     * Only clears the static references. The next FrameRenderer constructed builds new programs.
     */
    public static void releaseShaders() {
        vertexProgram = null;
        oesProgram = null;
    }

    public void drawWithSize(int textureId, int width, int height) {
        // A texture id of zero or below returns before any state changes, so rendered stays as it
        // was.
        if (textureId <= 0) {
            return;
        }
        this.width = width;
        this.height = height;
        quad.updateBounds(width, height, filterMode, fitMode, GlInfo.baseWidth, GlInfo.baseHeight);
        FixedRatioPinLayout vertexArray = this.quad;
        // Both flips are the XOR of needsUpdate and mirror. For example, needsUpdate true with
        // mirror true gives false, and either one alone gives true.
        boolean flip = mirror;
        boolean dirty = needsUpdate;
        renderPass(textureId, vertexArray, dirty != flip, false, dirty != flip, false, autoClear, false, false);
        rendered = true;
    }

    public void setBlurRadius(int value) {
        // Integer division: 0..7 maps to 1, 20 maps to 20/8+1 = 3, and -8 maps to 0, which
        // setupFrameBuffer later raises to 1.
        blurRadius = (value / 8) + 1;
    }

    public void setEffectVector(float r, float g, float b) {
        if (effectChain != null) {
            effectChain.setSolidColor(r, g, b);
        }
    }

    public void setEffectString(String value) {
        if (effectChain != null) {
            effectChain.setImagePath(value);
        }
    }

    public final boolean uploadBitmap(Bitmap bitmap) {
        // Returns false for a null bitmap or when transform cannot be made valid; width, height
        // and premultiplied then keep their old values.
        if (bitmap != null && transform.ensureValid()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Bitmap.isPremultiplied needs API 19, so older devices record false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                premultiplied = false;
            } else {
                premultiplied = bitmap.isPremultiplied();
            }
            // Blending is enabled only around the upload and is left disabled afterwards.
            GLES30.glEnable(GLES30.GL_BLEND);
            transform.uploadBitmap(bitmap);
            GLES30.glDisable(GLES30.GL_BLEND);
            return true;
        }
        return false;
    }

    public final boolean uploadFromSource(BitmapHelper source) {
        // The result stays false for a null source, a null bitmap in the callback, or any
        // exception thrown by source.run; an exception is printed, not rethrown.
        Boolean result = false;
        if (source != null) {
            try {
                result = (Boolean) source.run(new BitmapHelper.BitmapFunction() {
                    @Override
                    public Object apply(Object tag, Bitmap bitmap) {
                        if (bitmap != null) {
                            return drawBitmapFrom(FrameRenderer.this, bitmap);
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    public void release() {
        // Hands transform a null 2x2 unsigned-byte buffer in place of the uploaded image. The
        // frame buffer reference is cleared so that setupFrameBuffer creates a new one on the next
        // pass.
        transform.uploadBuffer(null, 2, 2, GLES30.GL_UNSIGNED_BYTE);
        if (effectChain != null) {
            effectChain.release();
        }
        if (frameBuffer != null) {
            frameBuffer.destroy();
            frameBuffer = null;
        }
    }

    public final void redraw() {
        // rendered is set before the size and texture checks. A redraw that bails out on a zero
        // size or an invalid texture still counts as done until setBitmap or setSource clears the
        // flag.
        if (rendered) {
            return;
        }
        rendered = true;
        if (width == 0 || height == 0 || !transform.isValid()) {
            return;
        }
        quad.updateBounds(width, height, filterMode, fitMode, GlInfo.baseWidth, GlInfo.baseHeight);
        // Always draws with isOes false and premultiplied true, so blending is on in both passes.
        // The bitmap's own premultiplied flag only chooses ONE or SRC_ALPHA as the source blend
        // factor.
        renderPass(transform.getTextureId(), quad, needsUpdate, true, needsUpdate, true, false, true, premultiplied);
    }

    public void finishEffects() {
        if (effectChain != null) {
            effectChain.disable();
        }
    }

    public final void releaseFrameBuffer() {
        // Throws a NullPointerException if no frame buffer exists yet, or after release has
        // cleared it.
        frameBuffer.release();
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return fitMode;
    }

    public int getTextureId() {
        // Once a frame buffer exists, its texture is the output; before that, the source texture
        // id is returned.
        if (frameBuffer != null) {
            return frameBuffer.getTextureId();
        }
        return transform.getTextureId();
    }

    public int getWidth() {
        return width;
    }

    public final void setupFrameBuffer(int width, int height, boolean autoClear) {
        // effectChain is dereferenced without a null check here, so it must be non-null.
        boolean hasSolid = effectChain.isEnabled();
        boolean blur = true;
        // No blur when nothing is drawn into the buffer or a solid effect is active
        if ((hasSolid && effectChain.isSolid()) || !autoClear) {
            blur = false;
        }
        if (frameBuffer == null) {
            frameBuffer = new FrameBuffer();
        }
        // The third argument is 1 without blur; otherwise blurRadius is clamped to 1..7. For
        // example, blurRadius 10 gives 7 and 0 gives 1. The buffer is created lazily but set up
        // again on every call.
        frameBuffer.setup(width, height, !blur ? 1 : Math.min(Math.max(1, blurRadius), 7));
    }

    public void updateEffects() {
        if (effectChain != null) {
            effectChain.prepare();
        }
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = GlUtil.normalizeRotation(filterMode);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setFitMode(int fitMode) {
        this.fitMode = GlUtil.normalizeRotation(fitMode);
    }

    public void setTextureSize(int textureId, int width, int height) {
        this.width = width;
        this.height = height;
        // Attaches the id without uploading anything; the given size is trusted as the texture's
        // size.
        transform.attachTexture(textureId);
    }

    public boolean setBitmap(Bitmap bitmap, boolean redraw) {
        boolean uploaded = uploadBitmap(bitmap);
        // rendered is cleared only when the upload succeeds. After a failed upload, redraw still
        // skips if the previous frame was already drawn.
        if (uploaded) {
            rendered = false;
        }
        if (redraw) {
            redraw();
        }
        return uploaded;
    }

    public boolean setSource(BitmapHelper source, boolean redraw) {
        boolean uploaded = uploadFromSource(source);
        if (uploaded) {
            rendered = false;
        }
        if (redraw) {
            redraw();
        }
        return uploaded;
    }

    public boolean drawCropped(BitmapHelper source, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        // Proceeds whether or not this upload succeeds, so a texture uploaded earlier is drawn if
        // the new one fails.
        uploadFromSource(source);
        // Returns false without drawing when the size is zero or the texture is invalid; rendered
        // is left unchanged.
        if (this.width == 0 || this.height == 0 || !transform.isValid()) {
            return false;
        }
        cropQuad.updateViewport(this.width, this.height, this.filterMode, this.fitMode,
                GlInfo.baseWidth, GlInfo.baseHeight, cropLeft, cropTop, cropWidth, cropHeight);
        renderPass(transform.getTextureId(), cropQuad, needsUpdate, true, needsUpdate, true, false, true, premultiplied);
        rendered = true;
        return true;
    }

    public void drawQuad(int textureId, int width, int height, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        // Returns before touching width, height or rendered when the size is zero or the id is
        // zero or below.
        if (width == 0 || height == 0 || textureId <= 0) {
            return;
        }
        this.width = width;
        this.height = height;
        cropQuad.updateViewport(width, height, filterMode, fitMode,
                GlInfo.baseWidth, GlInfo.baseHeight, cropLeft, cropTop, cropWidth, cropHeight);
        MosaicRenderer vertexArray = cropQuad;
        boolean flip = mirror;
        boolean dirty = needsUpdate;
        renderPass(textureId, vertexArray, dirty != flip, false, dirty != flip, false, autoClear, false, false);
        rendered = true;
    }

    /**
     * The frame buffer is always sized to GlInfo's base viewport, not to the source. The first
     * pass has three branches. When the geometry is dirty and autoClear is off, it draws through
     * the shader or the effect chain. When dirty with autoClear on, it clears and releases the
     * chain. Otherwise it clears only for premultiplied input and releases the chain. The second
     * pass always draws the texture.
     */
    public final void renderPass(int textureId, ViewTransform transformMatrix1, boolean flipY1, boolean useInverse1,
                            boolean flipY2, boolean useInverse2, boolean isOes, boolean premultiplied, boolean useBlendState) {
        int width = GlInfo.baseWidth;
        int height = GlInfo.baseHeight;
        // Passed as setupFrameBuffer's autoClear argument, so blur is possible only when this pass
        // actually draws into the buffer.
        boolean fbWritable = transformMatrix1.isDirty() && !autoClear;
        setupFrameBuffer(width, height, fbWritable);
        // For non-premultiplied input, blending is disabled for both passes.
        if (!premultiplied) {
            GLES30.glDisable(GLES30.GL_BLEND);
        }
        // First pass: draw the frame (or the effect chain) into the frame buffer
        frameBuffer.bind();
        if (transformMatrix1.isDirty() && !autoClear) {
            if (!effectChain.isEnabled()) {
                vertexProgram.applyUniforms();
                vertexProgram.setFloat2Array("xy_scale_pre", transformMatrix1.getVertexA());
                vertexProgram.setFloat2Array("xy_scale", transformMatrix1.getVertexC());
                vertexProgram.setFloat2Array("xy_offset", transformMatrix1.getVertexD());
                vertexProgram.setMat4("uv_matrix", ViewTransform.getIdentityMatrix());
                vertexProgram.setMat4("matrix", transformMatrix1.getTransformMatrix());
                vertexProgram.setInt("clean_mode", 0);
                vertexProgram.setInt("flip", flipVertical ? -1 : 1);
                vertexProgram.setTexture(0, textureId);
                blender.draw(filterMode, false, useInverse1, flipY1, false);
                // For premultiplied input, the buffer is cleared and blending enabled before
                // blender.finish. ONE/ONE_MINUS_SRC_ALPHA is used when useBlendState is true,
                // otherwise SRC_ALPHA/ONE_MINUS_SRC_ALPHA.
                if (premultiplied) {
                    GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
                    GLES30.glEnable(GLES30.GL_BLEND);
                    if (useBlendState) {
                        GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                    } else {
                        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                    }
                }
                blender.finish();
                vertexProgram.unbind();
                // Restores the default blend function and turns blending off, so later draws start
                // with blending disabled.
                if (premultiplied) {
                    GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                    GLES30.glDisable(GLES30.GL_BLEND);
                }
            } else {
                effectChain.draw(width, height);
            }
        } else if (transformMatrix1.isDirty() && autoClear) {
            GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            effectChain.release();
        } else {
            if (premultiplied) {
                GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            }
            effectChain.release();
        }
        frameBuffer.unbind();
        // Only when rendering is enabled globally and the first pass drew into the buffer.
        if (RenderSettings.isRenderEnabled() && transformMatrix1.isDirty() && !autoClear) {
            releaseFrameBuffer();
        }
        // Second pass: draw the frame again with the final scale
        frameBuffer.bind();
        vertexProgram.applyUniforms();
        vertexProgram.setFloat2Array("xy_scale_pre", transformMatrix1.getVertexA());
        // The second pass scales by vertexB where the first pass used vertexC; pre-scale and
        // offset are the same.
        vertexProgram.setFloat2Array("xy_scale", transformMatrix1.getVertexB());
        vertexProgram.setFloat2Array("xy_offset", transformMatrix1.getVertexD());
        vertexProgram.setMat4("uv_matrix", ViewTransform.getIdentityMatrix());
        vertexProgram.setMat4("matrix", transformMatrix1.getTransformMatrix());
        // clean_mode 2 sends the shader down its matrix-only path, where y is multiplied by flip.
        vertexProgram.setInt("clean_mode", isOes ? 2 : 0);
        vertexProgram.setInt("flip", flipVertical ? -1 : 1);
        vertexProgram.setTexture(0, textureId);
        blender.draw(filterMode, false, useInverse2, flipY2, false);
        if (premultiplied) {
            GLES30.glEnable(GLES30.GL_BLEND);
            if (useBlendState) {
                GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            } else {
                GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            }
        }
        blender.finish();
        if (premultiplied) {
            GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            GLES30.glDisable(GLES30.GL_BLEND);
        }
        vertexProgram.unbind();
        frameBuffer.unbind();
        // Leaves the viewport at the base size and reapplies GlInfo, whatever the caller had set
        // before.
        GLES30.glViewport(0, 0, width, height);
        GlInfo.apply();
    }
}
