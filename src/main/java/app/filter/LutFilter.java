/*
 * Grades layers[0] through per-channel lookups into three images decoded lazily from app
 * resources. Each onProgress tries to load and upload any texture that is still pending, and
 * recycles a bitmap once its upload reports success. It then binds the layer and the three
 * textures to slots 0 to 3 and draws one full-screen quad.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.editor.ResIds;
import app.core.AppHolder;

// *****************************************************************************
public class LutFilter extends EffectBase{

    public ShaderProgram program = null;
    public QuadMesh quad = null;

    public FrameRenderer texture1 = null;
    public FrameRenderer texture2 = null;
    public FrameRenderer texture3 = null;
    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;
    public boolean pending1 = true;
    public boolean pending2 = true;
    public boolean pending3 = true;

    // *************************************************************************
    public LutFilter() {
        index = 0;

        quad = new QuadMesh(2.0f, 2.0f);

        String vertHlsla = "";

        // hl_images[1] sampled at uv supplies a per-pixel x for each channel. hl_images[2] at
        // (that x, original channel) maps each channel. hl_images[3] is then read at rows y
        // 0.16666, 0.5 and 0.83333, the centers of three equal bands (1/6, 3/6, 5/6), so red,
        // green and blue each follow their own curve. Alpha passes through unchanged.
        String fragHlsla =
                "uniform sampler2D hltex1;\n"+
                        "uniform sampler2D hltex2;\n"+
                        "void main(){\n"+
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n"+
                        "textureColor = texture2D(hl_images[0], uv);\n"+

                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n"+
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n"+
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n"+
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n"+

                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n"+
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n"+
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n"+

                        "gl_FragColor = textureColor;\n"+

                        "}\n"+
                        "";

        program = new ShaderProgram(vertHlsla, fragHlsla);

        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();
        texture3 = new FrameRenderer();

        pending1 = true;
        pending2 = true;
        pending3 = true;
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

        // Loading stops once all three flags clear. While any remains set, each bitmap already
        // recycled and set to null is decoded and uploaded again.
        if (pending1 || pending2 || pending3) {
            if (bitmap1 == null) {
                bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.lutBlendMap);
            }

            // On a false return the bitmap is kept, so the next frame retries without decoding
            // again.
            if (texture1.setBitmap(bitmap1, false)) {
                pending1 = false;
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                    bitmap1 = null;
                }
            }

            if (bitmap2 == null) {
                bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.lutMixMap);
            }

            if (texture2.setBitmap(bitmap2, false)) {
                pending2 = false;
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                    bitmap2 = null;
                }
            }

            if (bitmap3 == null) {
                bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.lutChannelCurves);
            }

            if (texture3.setBitmap(bitmap3, false)) {
                pending3 = false;
                if (!bitmap3.isRecycled()) {
                    bitmap3.recycle();
                    bitmap3 = null;
                }
            }
        }
        // The duration comes from the inherited progress field and the time from this call's
        // argument.
        program.setDuration(progress);
        program.setTime(currentProgress);

        program.setFxTexture(3, texture3);
        program.setFxTexture(2, texture2);
        program.setFxTexture(1, texture1);
        // The layer goes in slot 0 and the three lookup textures in slots 1 to 3, matching
        // hl_images in the shader.
        program.setFxTexture(0, layers[0]);

        quad.draw();
        program.unbind();
    }

}
// *****************************************************************************
