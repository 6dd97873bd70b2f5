package app.video.theme;

import android.opengl.GLES30;
import android.opengl.Matrix;

import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.RenderParams;
import app.effect.ShaderProgram;

/**
 * A styled subtitle: the text texture of layer 0 drawn as a sticker of the given size, placed at a
 * position in the view, turned and scaled, fading in and out when fadeShow is on.
 */
public class SubtitleEffect implements Cloneable {
    public static final float FADE_SECONDS = 0.5f;

    public int mode;
    public int viewWidth, viewHeight;
    public float duration;
    public float rotation;
    public float scale = 1f;
    public float posX, posY;
    public float stickerWidth, stickerHeight;
    public boolean fadeShow;
    public String filePath;
    public final FrameRenderer[] frameRenderers = new FrameRenderer[4];

    private ShaderProgram program;
    private QuadMesh quad;

    public boolean load(String path) {
        filePath = path;
        return path != null;
    }

    public void setType(int mode) {
        this.mode = mode;
    }

    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /** Takes the subtitle's length in seconds; true when it changed. */
    public boolean setProgress(float duration) {
        boolean changed = this.duration != duration;
        this.duration = duration;
        return changed;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLayer(int index, FrameRenderer renderer) {
        if (index >= 0 && index < frameRenderers.length) frameRenderers[index] = renderer;
    }

    public void setStickerSize(float width, float height) {
        stickerWidth = width;
        stickerHeight = height;
    }

    public void setFadeShow(boolean fadeShow) {
        this.fadeShow = fadeShow;
    }

    /** Opacity at time t: ramps over FADE_SECONDS at both ends when fading. */
    public float alphaAt(float t) {
        if (!fadeShow || duration <= 0) return 1f;
        float a = Math.min(t, duration - t) / FADE_SECONDS;
        return Math.max(0f, Math.min(1f, a));
    }

    /** Sticker transform in clip space: scale to its size in the view, turn, move to the position. */
    public float[] transformMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        if (viewWidth <= 0 || viewHeight <= 0) return m;
        Matrix.translateM(m, 0, posX / viewWidth * 2f - 1f, 1f - posY / viewHeight * 2f, 0f);
        Matrix.rotateM(m, 0, -rotation, 0f, 0f, 1f);
        Matrix.scaleM(m, 0, stickerWidth * scale / viewWidth, stickerHeight * scale / viewHeight, 1f);
        return m;
    }

    public void update(float time, RenderParams params) {
        onRender(time);
    }

    public void onRender(float time) {
        FrameRenderer text = frameRenderers[0];
        if (text == null) return;
        if (program == null) {
            program = new ShaderProgram("uniform mat4 matrix;\nvoid main(){\ngl_Position=matrix*vec4(hlv_position,1.0);\nhlf_texcoord=hlv_texcoord;\n}\n",
                    "uniform float alpha;\nvoid main(){\nvec4 c=texture2D(hl_images[0],hlf_texcoord);\ngl_FragColor=c*alpha;\n}\n");
            quad = new QuadMesh(2f, 2f);
        }
        GLES30.glEnable(GLES30.GL_BLEND);
        program.applyUniforms();
        program.setMat4("matrix", transformMatrix());
        program.setFloat("alpha", alphaAt(time));
        program.setFxTexture(0, text);
        quad.draw();
        program.unbind();
    }

    public void release() {
        if (program != null) program.release();
        program = null;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
