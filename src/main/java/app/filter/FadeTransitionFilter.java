/*
 * Reveals layer 1 over layer 0 as a circle growing from the centre of the frame, with a narrow
 * blended rim. onProgress passes progress as duration and ratio as time, so the shader's radius is
 * ratio / progress. It also sets aspect from FxRenderer.outputScale, which corrects the circle for
 * the output shape. The quad and program are created once in the constructor.
 */
package app.filter;

import android.graphics.Bitmap;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.FxRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class FadeTransitionFilter extends EffectBase {

    public QuadMesh quad = null;
    public ShaderProgram program = null;
    public FrameRenderer texture = null;

    public Bitmap bitmap = null;

    public boolean dirty = true;

    public FadeTransitionFilter() {
        quad = new QuadMesh(2.0f, 2.0f);

        // The vertex shader passes positions straight through to clip space, squashing z by 0.001,
        // and scales the texture coordinates by target_fix.
        String vert_str = "void main(){\n" +
                "vec4 pos=vec4(hlv_position.xyz,1);\n" +
                "pos.z*=0.001;\n" +
                "float uvx=hlv_texcoord.x*target_fix.x;\n" +
                "float uvy=hlv_texcoord.y*target_fix.y;\n" +
                "gl_Position=pos;\n" +
                "hlf_texcoord=vec2(uvx,uvy);\n" +
                "}\n";

        // Distance is scaled by 1.41421 so that, in a square frame, the corner at 0.7071 from the
        // centre reaches 1. With fade_offset 0.5, a pixel at distance 0.48 gives (0.49 − 0.5) ×
        // 100 = −1 and shows layer 1. One at 0.495 gives 0.5 and mixes both equally. One at 0.5 or
        // beyond shows layer 0, so the rim is 0.01 wide.
        String frag_str = "uniform float aspect;" +
                "void main(){\n" +
                "    vec2 uv = hlf_texcoord;\n" +
                "    vec2 tex = uv;\n" +
                "    //用位移后的纹理坐标计算相应的角度\n" +
                "    tex = tex - 0.5;\n" +
                "    if(aspect < 1.0)\n" +
                "        tex.x = tex.x * aspect;\n" +
                "    else\n" +
                "        tex.y = tex.y / aspect;\n" +
                "    //设置距离范围为0.0 ~ 1.0\n" +
                "    float distance = sqrt(tex.x * tex.x + tex.y * tex.y) * 1.41421;\n" +
                "    //设置过渡初始\n" +
                "    float fade_offset = time / duration;\n" +
                "    //效果范围起始\n" +
                "    float effect_start = distance + 0.01 - fade_offset;\n" +
                "    effect_start = effect_start * 100.0;\n" +
                "    //采样\n" +
                "    vec4 color1 = texture2D(hl_images[0], uv);\n" +
                "    vec4 color2 = texture2D(hl_images[1], uv);\n" +
                "    \n" +
                "    vec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                "    if(effect_start <= 0.0)\n" +
                "        color = color2;\n" +
                "    else if(effect_start >= 1.0)\n" +
                "        color = color1;\n" +
                "    else\n" +
                "        color = mix(color2, color1, effect_start);\n" +
                "    gl_FragColor = color;\n" +
                "}\n";

        program = new ShaderProgram(vert_str, frag_str);
        texture = new FrameRenderer();
    }

    @Override
    public void setFloatParam(String name, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }

    @Override
    public void onProgress(float ratio) {
        program.applyUniforms();

        program.setDuration(progress);
        program.setTime(ratio);

        program.setFxTexture(0, layers[0]);
        program.setFxTexture(1, layers[1]);

        // The shader multiplies x by aspect when aspect is below 1 and divides y by it otherwise.
        program.setFloat("aspect", FxRenderer.outputScale);

        quad.draw();
        program.unbind();
    }

}
