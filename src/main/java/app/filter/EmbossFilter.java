/*
 * Renders an emboss effect. A fragment shader convolves the input layer with a fixed 3x3 kernel
 * and shifts the result toward mid grey. The constructor builds the quad and the shader once. Each
 * frame, onProgress only sets per-frame values, binds layer 0 as the sampled image and draws one
 * quad with that shader.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class EmbossFilter  extends EffectBase {
    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;
    public FrameRenderer texture2 = null;

    public EmbossFilter() {

        index = 0;
        quad = new QuadMesh(2.0f, 2.0f);

        // The vertex source is empty, so only a fragment shader is supplied. The kernel weights
        // are 2 at top-left, -1 at centre and -1 at bottom-right, and they sum to zero. A flat
        // region therefore gives 0, and adding 0.5 yields (0.5, 0.5, 0.5, 0.5) in every component,
        // alpha included. A lone top-left neighbour of 1.0 among dark pixels gives 2.5, which is
        // clamped to 1 in a normalized colour buffer. The 0.001 step is in texture coordinates, so
        // the distance in pixels grows with image size.
        program = new ShaderProgram("",
                "vec4 emboss(sampler2D s1, vec2 tex, float offset_x, float offset_y)\n" +
                        "{\n" +
                        "\n" +
                        "  float step_w = offset_x;\n" +
                        "\tfloat step_h = offset_y;\n" +
                        "\t\n" +
                        "\tvec2 offset[9];\n" +
                        "\tvec4 sum = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                        "\t\n" +
                        "\toffset[0] = vec2(-step_w, -step_h);\n" +
                        "\toffset[1] = vec2(0.0, -step_h);\n" +
                        "\toffset[2] = vec2(step_w, -step_h);\n" +
                        "\t\n" +
                        "\toffset[3] = vec2(-step_w, 0.0);\n" +
                        "\toffset[4] = vec2(0.0, 0.0);\n" +
                        "\toffset[5] = vec2(step_w, 0.0);\n" +
                        "\t\n" +
                        "\toffset[6] = vec2(-step_w, step_h);\n" +
                        "\toffset[7] = vec2(0, step_h);\n" +
                        "\toffset[8] = vec2(step_w, step_h);\n" +
                        "\t\n" +
                        "\tfloat kernel[9];\n" +
                        "\tkernel[0] = 2.0;\n" +
                        "\tkernel[1] = 0.0;\n" +
                        "\tkernel[2] = 0.0;\n" +
                        "\t\n" +
                        "\tkernel[3] = 0.0;\n" +
                        "\tkernel[4] = -1.0;\n" +
                        "\tkernel[5] = 0.0;\n" +
                        "\t\n" +
                        "\tkernel[6] = 0.0;\n" +
                        "\tkernel[7] = 0.0;\n" +
                        "\tkernel[8] = -1.0;\n" +
                        "\t\n" +
                        "  for(int i = 0; i < 9; i++){\n" +
                        "  \tvec4 tmp = texture2D(s1, vec2(tex.xy + offset[i]));\n" +
                        "  \ttmp *= kernel[i];\n" +
                        "  \tsum += tmp;\n" +
                        "  }\n" +
                        "  sum += 0.5;\n" +
                        "  return sum;\n" +
                        "}\n" +
                        "\n" +
                        "void main(){\n" +
                        "\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
                        "\tgl_FragColor = emboss(hl_images[0], textureCoordinates, 0.001, 0.001);\n" +
                        "}\n"
        );
        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();

    }

    @Override
    public void onProgress(final float time) {

        // Uniforms are applied before the per-frame setters and the texture binding below. The
        // quad is then drawn and the program unbound, the same order the other filters here use.
        program.applyUniforms();

        program.setDuration(progress);
        program.setTime(time);
        program.setFxTexture(0, layers[0]);

        quad.draw();
        program.unbind();
    }

    @Override
    public void setStringParam(String param, String value) {

    }

    @Override
    public void setFloatParam(String param, float value) {

    }
}
