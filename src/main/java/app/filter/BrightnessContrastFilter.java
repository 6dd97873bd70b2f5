/*
 * Applies a fixed warm colour grade to input layer 0 and keeps its alpha: the fragment shader
 * brightens each pixel, raises its contrast, lifts green and blue toward 1 and then scales the
 * channels toward orange. The constructor builds the quad and shader program once. onProgress then
 * runs on each frame in the order bind uniforms, push timing, bind the layer, draw, unbind. Both
 * parameter setters ignore their input, so the grade has no run-time controls.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class BrightnessContrastFilter extends EffectBase {
    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;

    public FrameRenderer texture2 = null;

    public BrightnessContrastFilter() {
        super();
        this.index=0;
        quad = new QuadMesh(2.0f, 2.0f);

        String vshader = "";

        // Worked through for a channel of 0.5: brightness 0.4724 halves to 0.2362, giving 0.5 +
        // 0.5 × 0.2362 ≈ 0.618. Contrast 0.3149 gives a slope of tan(1.3149 × π/4) ≈ 1.68, so
        // 0.118 × 1.68 + 0.5 ≈ 0.698. The min caps only the top at 1, so dark values pushed below
        // 0 are not clamped here.
        String fshader =
                "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "vec3 brightness(vec3 color, float brightness) {\n" +//亮度
                        "float scaled = brightness / 2.0;\n" +
                        "if (scaled < 0.0) {\n" +
                        "return color * (1.0 + scaled);\n" +
                        "} else {\n" +
                        "return color + ((1.0 - color) * scaled);\n" +
                        "}\n" +
                        "}\n" +
                        "vec3 contrast(vec3 color, float contrast) {\n" +//对比度
                        "const float PI = 3.14159265;\n" +
                        "return min(vec3(1.0), ((color - 0.5) * (tan((contrast + 1.0) * PI / 4.0) ) + 0.5));\n" +
                        "}\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 color = vec4(1, 1, 1, 1);\n" +
                        "vec3 color1;\n" +
                        "color = texture2D(hl_images[0], uv);\n" +
                        "color1=color.rgb;\n" +
                        "color1 = brightness(color1, 0.4724);\n" +
                        "color1 = contrast(color1, 0.3149);\n" +
                        "color1.g = color1.g * 0.87 + 0.13;\n" +
                        "color1.b = color1.b * 0.439 + 0.561;\n" +
                        "color1 *= vec3(0.981, 0.862, 0.686);\n" +
                        "gl_FragColor = vec4(color1,color.a);\n" +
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

        // Texture unit 0 is what the shader reads as hl_images[0], the only image it samples.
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
