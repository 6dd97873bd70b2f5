/*
 * Renders layers[0] in grayscale in a single full-screen pass, replacing each pixel's rgb with its
 * luma and keeping alpha. The shader program is built once in the constructor, and onProgress only
 * sets uniforms and the input texture before drawing the quad.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

// *****************************************************************************
public class GrayscaleFilter extends EffectBase{

    public ShaderProgram program = null;
    public QuadMesh quad = null;

    public FrameRenderer texture1 = null;
    public FrameRenderer texture2 = null;

    // *************************************************************************
    public GrayscaleFilter() {
        index = 0;

        quad = new QuadMesh(2.0f, 2.0f);

        String vertHlsla = "";

        // The luma weights sum to 1, so white stays white and pure red becomes 0.299.
        String fragHlsla =
                "uniform sampler2D hltex1;\n"+
                        "uniform sampler2D hltex2;\n"+
                        "void main(){\n"+
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
                        "vec4 color = vec4(1, 1, 1, 1);\n"+
                        "vec3 color1;\n"+

                        "color = texture2D(hl_images[0], uv);\n"+
                        "color1=color.rgb;\n"+
                        "float luma = dot(color1, vec3(0.299, 0.587, 0.114));\n"+
                        "color.rgb=vec3(luma,luma,luma);\n"+

                        "gl_FragColor = color;\n"+

                        "}\n"+
                        "";

        program = new ShaderProgram(vertHlsla, fragHlsla);

        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();
    }

    // *************************************************************************
    @Override
    public void setFloatParam(String name, float value){
    }

    // *************************************************************************
    @Override
    public void setStringParam(String name,String param){
    }

    // *************************************************************************
    @Override
    public void onProgress(float currentProgress) {
        program.applyUniforms();

        // setDuration receives the inherited progress field, while setTime receives this call's
        // argument.
        program.setDuration(progress);
        program.setTime(currentProgress);

        // Slot 0 feeds hl_images[0], the only texture the shader samples.
        program.setFxTexture(0, layers[0]);

        quad.draw();
        program.unbind();
    }

}
// *****************************************************************************
