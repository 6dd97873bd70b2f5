/*
 * Recolours the input layer through two lookup stages driven by three images decoded from app
 * resources. The constructor builds the quad and the fragment shader. Each onProgress lazily
 * decodes any pending bitmap, uploads it to its FrameRenderer and recycles it after a reported
 * success. It then binds the source layer and the three lookup textures to slots 0 to 3 and draws
 * one quad.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.ResIds;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.core.AppHolder;

public class LookupFilter2 extends EffectBase {
    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;
    public FrameRenderer texture2 = null;
    public FrameRenderer texture3 = null;

    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;
    public boolean needsLoad1 = true;
    public boolean needsLoad2 = true;
    public boolean needsLoad3 = true;


    public LookupFilter2() {

        index = 0;
        quad = new QuadMesh(2.0f, 2.0f);

        // Stage one reads slot 1 at the same uv. Each of its channels becomes the x coordinate,
        // with the source channel as y, into the 2D table in slot 2. Stage two passes each result
        // through slot 3, using a separate fixed row per channel. Source alpha passes through
        // unchanged.
        program = new ShaderProgram("",
                "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +

                        "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n" +
                        "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n" +
                        "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n" +
                        "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n" +


                        "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n" +
                        "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n" +
                        "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n" +
                        "gl_FragColor = textureColor;\n" +
                        "}\n"
        );
        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();
        texture3 = new FrameRenderer();
        needsLoad1 = true;
        needsLoad2 = true;
        needsLoad3 = true;
    }

    @Override
    public void onProgress(final float time) {

        program.applyUniforms();
        // The three needsLoad flags stay true until setBitmap reports success, so a failed upload
        // is retried next frame with the same bitmap.
        if (needsLoad1 || needsLoad2 || needsLoad3){
            if (bitmap1 == null){
                bitmap1 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.lookup1);

            }
            if (texture1.setBitmap(bitmap1, false)){
                needsLoad1 = false;
                // The decoded pixels are no longer needed once uploaded, so recycling frees them.
                // The null makes any later pass decode afresh rather than reuse a recycled bitmap.
                if (!bitmap1.isRecycled()){
                    bitmap1.recycle();
                    bitmap1 = null;
                }
            }
            if (bitmap2 == null){
                bitmap2 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.lookup2);

            }
            if (texture2.setBitmap(bitmap2, false)){
                needsLoad2 = false;
                if (!bitmap2.isRecycled()){
                    bitmap2.recycle();
                    bitmap2 = null;
                }
            }
            if (bitmap3 == null){
                bitmap3 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.lookup3);

            }
            if (texture3.setBitmap(bitmap3, false)){
                needsLoad3 = false;
                if (!bitmap3.isRecycled()){
                    bitmap3.recycle();
                    bitmap3 = null;
                }
            }
        }


        program.setDuration(progress);
        program.setTime(time);
        // Slot order matches the shader: 0 is the source layer, 1 lookup1, 2 lookup2 and 3
        // lookup3.
        program.setFxTexture(3, texture3);
        program.setFxTexture(2, texture2);
        program.setFxTexture(1, texture1);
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
