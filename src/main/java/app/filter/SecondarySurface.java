/*
 * Draws its layer 0 texture over a 2 x 2 quad with no rotation. That quad spans -1..1 on both
 * axes, so it fills the viewport when positions pass through unchanged.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

/**
 * A surface of its own size that shows its layer 0 unchanged.
 */
public class SecondarySurface extends EffectBase {
    public final int width, height;
    public ShaderProgram shader = new ShaderProgram();
    public QuadMesh quad = new QuadMesh(2f, 2f);

    public SecondarySurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onProgress(float progress) {
        // Nothing is drawn, and the shader is not bound, until layer 0 is set.
        if (layers[0] == null) return;
        shader.applyUniforms();
        // The rotation is fixed at zero so the picture keeps its orientation.
        shader.setFloat("rotate", 0);
        shader.setFxTexture(0, layers[0]);
        quad.draw();
        shader.unbind();
    }

    @Override
    public void setFloatParam(String key, float value) {
    }

    @Override
    public void setStringParam(String key, String value) {
    }
}
