/*
 * Tints the input layer in one full-screen pass: onProgress binds layers[0] to texture unit 0 and
 * draws the quad with a shader that keeps 80% of each source channel and adds a third of a
 * constant color.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class TintFx extends EffectBase {

    public ShaderProgram shader = null;
    public QuadMesh mesh = null;
    public FrameRenderer frameBuffer = null;
    public FrameRenderer secondBuffer = null;
    public TintFx()
    {
        super();
        index = 0;
        mesh = new QuadMesh(2f, 2f);
        String vert = "";
        // The constant's blue is 255 / 255 = 1.0, so a source blue of 0.5 becomes 0.4 + 0.333 =
        // 0.733; alpha is treated the same way.
        String frag = "void main(){\n" +
                "\tvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                "\tvec4 originColor = texture2D(hl_images[0], uv);\n" +
                "\tvec4 to_add = vec4(136.0, 177.0, 255.0, 255.0);\n" +
                "\tto_add = to_add / 255.0;\n" +
                "\tgl_FragColor = originColor * 0.8 + to_add / 3.0;\n" +
                "}\n";

        shader = new ShaderProgram(vert,frag);
        frameBuffer = new FrameRenderer();
        secondBuffer = new FrameRenderer();
    }
    
    @Override
    public void setFloatParam(String key, float val) {
    }

    @Override
    public void setStringParam(String key, String val) {
    }

    @Override
    public void onProgress(float time) {
        // 应用 uniforms
        shader.applyUniforms();
        shader.setDuration(progress);
        shader.setTime(time);

        shader.setFxTexture(0, layers[0]);

        mesh.draw();
        shader.unbind();
    }
}
