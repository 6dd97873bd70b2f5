/*
 * Draws an input frame as a transformed quad into an offscreen texture and returns that texture's
 * id. The first render call creates the framebuffer, its texture, the quad and the view matrix at
 * that call's width and height, and later calls reuse them. The setters store transform values and
 * set the dirty flag, and the next render rebuilds the model matrix from them. Render saves the
 * framebuffer bound before drawing and binds it again afterwards.
 */
package app.effect;

import android.opengl.GLES30;
import android.os.Build;
import android.util.Log;

import app.video.theme.Matrix4;
import app.video.theme.UvRect;

import java.nio.IntBuffer;

public class FrameEnhanceEffect {

    /**
     * Multiplied by the render width and height when the model matrix is built; both stay -1 until
     * setScale changes them.
     */
    public float scaleX = -1;
    public float scaleY = -1;
    public float rotation = 0.0f;
    public float strength = 1.0f;

    //positioner
    public float translateX;
    public float translateY;
    public RenderTarget renderTarget;

    public ShaderProgram shaderProgram = null;
    public Matrix4 modelMatrix  = null;
    public Matrix4 viewMatrix = null;
    public QuadMesh quad = null;
    /**
     * Set by the first render; a different size passed to later calls does not resize the target,
     * quad or view matrix.
     */
    public boolean initialized = false;
    /**
     * Starts true so the first render builds the model matrix; each setter sets it only when a
     * value actually changes.
     */
    public boolean dirty = true;

    public static class RenderTarget {

        /**
         * A value of -1 means no GL object has been generated yet; bindTarget binds only a
         * positive framebuffer id.
         */
        public int[] framebufferIds = new int[1];

        public int[] textureIds = new int[1];

        public RenderTarget() {
            textureIds[0] = -1;
            framebufferIds[0] = -1;
        }

        public void bindTarget() {
            if (framebufferIds[0] > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, framebufferIds[0]);
            }
        }

        /**
         * Binds framebuffer 0, not whatever was bound before, so render restores the earlier
         * binding itself.
         */
        public void unbindTarget() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
            }
        }
    }

    public FrameEnhanceEffect() {
        shaderProgram = new ShaderProgram();
        // The uniform names matrix and viewMat must match the names render passes to setMat4.
        shaderProgram.setVertexSource(
                "precision mediump float;\n" +
                        "attribute vec3 hlv_position;\n" +
                        "uniform mat4 matrix; \n" +
                        "uniform mat4 viewMat; \n" +
                        "attribute vec2 hlv_texcoord;\n" +
                        " \n" +
                        "varying vec2 outTexCoord; \n" +
                        " \n" +
                        "void main(void) { \n" +
                        "\tgl_Position =  viewMat * matrix * vec4(hlv_position.xyz, 1.0); \n" +
                        "\toutTexCoord = hlv_texcoord; \n" +
                        "} \n\n"
        );

        shaderProgram.setFragmentSource(
                "precision mediump float;\n" +
                        "uniform sampler2D hl_images[1]; \n" +
                        " \n" +
                        "varying vec2 outTexCoord; \n" +
                        " \n" +
                        "void main(void) \n" +
                        "{ \n" +
                        "       gl_FragColor = texture2D( hl_images[0], outTexCoord ); \n" +
                        "} \n\n"
        );

        modelMatrix = new Matrix4();
        viewMatrix = new Matrix4();
        renderTarget = new RenderTarget();
    }

    /**
     * Creates an RGBA texture with edge clamping and linear filtering, attaches it as color
     * attachment 0 of a new framebuffer and checks completeness. An incomplete framebuffer is only
     * logged, twice when the format is unsupported, and the caller gets no error. The new texture
     * and framebuffer are still bound on return.
     */
    public final void allocateTarget(RenderTarget target, int width, int height) {
        GLES30.glGenTextures(1, target.textureIds, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, target.textureIds[0]);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height,
                0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

        GLES30.glGenFramebuffers(1, target.framebufferIds, 0);
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, target.framebufferIds[0]);
        GLES30.glFramebufferTexture2D(GLES30.GL_DRAW_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D, target.textureIds[0], 0);

        int fboStatus = GLES30.glCheckFramebufferStatus(GLES30.GL_DRAW_FRAMEBUFFER);
        if (fboStatus != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            if (fboStatus == GLES30.GL_FRAMEBUFFER_UNSUPPORTED) {
                Log.e("FrameEnhanceEffect", "unsupported framebuffer format");
            }
            Log.e("FrameEnhanceEffect", "invalid framebuffer config");
        }
    }

    public void setRotation(float rotation) {

        if (rotation != this.rotation) {
            this.rotation = rotation;
            dirty = true;
        }
    }

    public void setTranslation(float x, float y) {
        if (translateX !=x || translateY != y) {

            translateX = x;
            translateY = y;

            dirty = true;
        }
    }

    public void setScale(float w, float h) {

        if (w != scaleX || h !=scaleY) {
            scaleX = w;
            scaleY = h;

            dirty = true;
        }
    }

    /**
     * fxFrame goes to texture slot 0 of the shader program; the returned id is the offscreen
     * texture that holds the drawn quad.
     */
    public int render(FrameRenderer fxFrame, int width, int height) {

        if (!initialized) {
            allocateTarget(renderTarget, width, height);

            quad = new QuadMesh(width, height);
            viewMatrix = Matrix4.ortho(0, (float)width, (float)height, 0);
            initialized = true;
        }

        if (dirty) {
            dirty = false;
            modelMatrix.reset();
            modelMatrix.scale(new UvRect(scaleX * width, scaleY * height));
            // Converts degrees to radians with pi rounded to 3.14159, so 90 becomes about 1.5708.
            modelMatrix.rotate(rotation * 3.14159f / 180.0f);
            modelMatrix.translate(new UvRect(translateX, translateY));
        }

        // Saved so the caller's framebuffer is bound again once drawing into the offscreen target
        // is done.
        IntBuffer frameBuffer = IntBuffer.allocate(4);
        GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, frameBuffer);
        int fbId = frameBuffer.get(0);

        renderTarget.bindTarget();
        // Transparent black keeps every pixel the quad does not cover empty.
        GLES30.glClearColor(0, 0, 0, 0);
        GLES30.glClearDepthf(0);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);

        shaderProgram.applyUniforms();
        shaderProgram.setFxTexture(0, fxFrame);
        shaderProgram.setMat4("matrix", modelMatrix.values);
        shaderProgram.setMat4("viewMat", viewMatrix.values);
        quad.draw();

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        shaderProgram.unbind();
        renderTarget.unbindTarget();
        // restore the previously bound framebuffer
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, fbId);

        return renderTarget.textureIds[0];
    }
}
