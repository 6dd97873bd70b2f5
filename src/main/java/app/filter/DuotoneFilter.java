/*
 * Turns input layer 0 into a brown-tinted duotone that keeps the source alpha. The shader reduces
 * each pixel to a weighted luminosity, brightens it, overlays a fixed brown on it and blends that
 * tint with the cubed luminosity. Construction compiles the shader and builds the quad once.
 * onProgress binds uniforms, timing and layer 0, draws and unbinds on each frame, and the
 * parameter setters ignore their input.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class DuotoneFilter extends EffectBase {
    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;

    public FrameRenderer texture2 = null;

    public DuotoneFilter() {
        super();
        this.index=0;
        quad = new QuadMesh(2.0f, 2.0f);

        String vshader = "";

        // Luminosity 1 gives white because invertMask is 0, while luminosity 0 still keeps some
        // tint: red ≈ 0.117 × (0.117 + 2 × 0.419 × 0.883) ≈ 0.10. At luminosity 0.5 the brightened
        // gray is 0.5 + 0.5 × 0.1171875 ≈ 0.559, the overlay with red 0.419 yields ≈ 0.519, and
        // red ends at 0.125 + 0.519 × 0.5 × 1.5 ≈ 0.514.
        String fshader =
                "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +
                        "vec3 brightness(vec3 color, float brightness) {\n" +
                        "float scaled = brightness / 2.0;\n" +
                        "if (scaled < 0.0) {\n" +
                        "return color * (1.0 + scaled);\n" +
                        "} else {\n" +
                        "return color + ((1.0 - color) * scaled);\n" +
                        "}\n" +
                        "}\n" +
                        "vec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\n" +
                        "vec3 underlay = underlayComponent * alpha;\n" +
                        "return underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n" +
                        "}\n" +
                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 color = vec4(1, 1, 1, 1);\n" +
                        "vec3 color1;\n" +
                        "color = texture2D(hl_images[0], uv);\n" +
                        "color1=color.rgb;\n" +
                        "float luminosity = dot(color1, vec3(0.21, 0.72, 0.07));\n" +
                        "float brightGray = brightness(vec3(luminosity), 0.234375).r;\n" +
                        "vec3 tinted = overlay(vec3(0.419, 0.259, 0.047), vec3(brightGray), 1.0);\n" +
                        "float invertMask = 1.0 - luminosity;\n" +
                        "float luminosity3 = pow(luminosity, 3.0);\n" +
                        "color1=vec3(luminosity3) + (tinted * invertMask * (luminosity + 1.0));\n" +
                        "color.rgb=color1;\n" +
                        "gl_FragColor = color;\n" +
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

        // Texture unit 0 feeds hl_images[0], the single image the shader samples.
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
