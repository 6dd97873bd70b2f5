/*
 * Applies a self hard-light blend to layer 0: a per-channel S-curve that darkens values below 0.5,
 * brightens those above and keeps alpha. Each texel is blended with itself, since smoothColor is a
 * copy of originColor. The constructor compiles the program and builds the quad once. onProgress
 * then binds uniforms, timing and layer 0, draws and unbinds on each frame, and the parameter
 * setters ignore their input.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class HardLightFilter extends EffectBase {
    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;

    public FrameRenderer texture2 = null;

    public HardLightFilter() {
        super();
        //HDR
        this.index=0;
        quad = new QuadMesh(2.0f, 2.0f);

        String vshader = "";

        // Below 0.5 a channel becomes 2c², and from 0.5 up it becomes 1 − 2(1 − c)². So 0.25 goes
        // to 0.125 and 0.75 to 0.875, while 0, 0.5 and 1 stay fixed, raising contrast without
        // pushing any channel outside 0 to 1.
        String fshader =
                "vec4 hdrFilter(sampler2D s1, vec2 tex){\n" +
                        " \tvec3 newRGB;\n" +
                        " \t\n" +
                        " \tvec4 originColor = texture2D(s1, tex);\n" +
                        " \t//\n" +
                        " \tvec4 smoothColor = originColor;\n" +
                        " \t\n" +
                        " \tif(smoothColor.r < 0.5){\n" +
                        " \t\tnewRGB.r = 2.0 * (smoothColor.r) * (originColor.r);\n" +
                        " \t}else{\n" +
                        " \t\tnewRGB.r = 1.0 - 2.0 * (1.0 - smoothColor.r) * (1.0 - originColor.r);\n" +
                        " \t}\n" +
                        " \t\n" +
                        " \tif(smoothColor.g < 0.5){\n" +
                        " \t\tnewRGB.g = 2.0 * (smoothColor.g) * (originColor.g);\n" +
                        " \t}else{\n" +
                        " \t\tnewRGB.g = 1.0 - 2.0 * (1.0 - smoothColor.g) * (1.0 - originColor.g);\n" +
                        " \t}\n" +
                        " \t\n" +
                        " \tif(smoothColor.b < 0.5){\n" +
                        " \t\tnewRGB.b = 2.0 * (smoothColor.b) * (originColor.b);\n" +
                        " \t}else{\n" +
                        " \t\tnewRGB.b = 1.0 - 2.0 * (1.0 - smoothColor.b) * (1.0 - originColor.b);\n" +
                        " \t}\n" +
                        " \t\n" +
                        " \treturn vec4(newRGB, smoothColor.a);\n" +
                        "}\n" +
                        "\n" +
                        "void main(){\n" +
                        "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                        "\tgl_FragColor = hdrFilter(hl_images[0], textureCoordinates);\n" +
                        "}\n";

        program = new ShaderProgram(vshader, fshader);
        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();

    }

    @Override
    public void onProgress(float ratio) {
        program.applyUniforms();

        program.setDuration(progress);
        program.setTime(ratio);

        // Texture unit 0 is read by the shader as hl_images[0].
        program.setFxTexture(0, layers[0]);
        quad.draw();
        program.unbind();
    }


    @Override
    public void setFloatParam(String name, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }
}
