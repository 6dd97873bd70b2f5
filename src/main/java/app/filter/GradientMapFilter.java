/*
 * Applies a multi-stage colour remap to the input layer, using three lookup images decoded from
 * app resources. The constructor builds the quad and the fragment shader. Each onProgress lazily
 * decodes each bitmap, uploads it to its FrameRenderer and frees it once the upload reports
 * success. It then binds the source layer and the three lookup textures to slots 0 to 3 and draws
 * one quad. The needsLoad flags carry upload state across frames.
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

public class GradientMapFilter  extends EffectBase {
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


    public GradientMapFilter() {

        index = 0;
        quad = new QuadMesh(2.0f, 2.0f);

        // Slot 1 is sampled in two ways. First, at uv with y scaled by 0.4961, as a per-pixel
        // multiplier. Later, as a 2D table indexed by (sample, 0.5+0.5*value), so only its upper
        // half is read there. Slot 2 is read on four fixed rows: three per-channel curves, plus
        // one row indexed by the 0.30/0.59/0.11 luma. Slot 3 is sampled at uv and fed through slot
        // 1 again. The source alpha is kept.
        program = new ShaderProgram("",
                "uniform sampler2D hltex1;\n" +
                        "uniform sampler2D hltex2;\n" +

                    "void main(){\n" +
                        "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +

                        "vec4 textureColor = vec4(1, 1, 1, 1);\n" +

                        "textureColor = texture2D(hl_images[0], uv);\n" +
                        "vec3 texel = textureColor.rgb;\n" +
                        "vec3 edge = texture2D(hl_images[1], vec2(uv.x,0.4961*uv.y)).rgb;\n" +

                        "texel = texel * edge;\n" +

                    "texel.r = texture2D(hl_images[2], vec2(texel.r, 0.08333)).r;\n" +
                    "texel.g = texture2D(hl_images[2], vec2(texel.g, 0.25)).g;\n" +
                    "texel.b = texture2D(hl_images[2], vec2(texel.b, 0.41666)).b;\n" +

                        "vec3 luma = vec3(0.30, 0.59, 0.11);\n" +
                        "vec3 gradSample = texture2D(hl_images[2], vec2(dot(luma, texel), 0.75)).rgb;\n" +
                        "vec3 final = vec3(1.0,1.0,1.0);\n" +
                        "final.r = texture2D(hl_images[1], vec2(gradSample.r, 0.5+0.5*texel.r)).r;\n" +
                        "final.g = texture2D(hl_images[1], vec2(gradSample.g, 0.5+0.5*texel.g)).g;\n" +
                        "final.b = texture2D(hl_images[1], vec2(gradSample.b, 0.5+0.5*texel.b)).b;\n" +


                    "vec3 metal = texture2D(hl_images[3], uv).rgb;\n" +
                    "vec3 metaled = vec3(1.0,1.0,1.0);\n" +
                    "metaled.r = texture2D(hl_images[1], vec2(metal.r, 0.5+0.5*final.r)).r;\n" +
                    "metaled.g = texture2D(hl_images[1], vec2(metal.g, 0.5+0.5*final.g)).g;\n" +
                    "metaled.b = texture2D(hl_images[1], vec2(metal.b, 0.5+0.5*final.b)).b;\n" +

                    "gl_FragColor = vec4(metaled, textureColor.a);\n" +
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
        // This block is skipped once all three uploads have succeeded. A bitmap is decoded only
        // when its field is null. It stays referenced when setBitmap returns false, so the same
        // bitmap is retried on the next frame.
        if (needsLoad1 || needsLoad2 || needsLoad3){
            if (bitmap1 == null){
                bitmap1 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.gradientMap1);

            }
            if (texture1.setBitmap(bitmap1, false)){
                needsLoad1 = false;
                // Recycling frees the pixel memory right after a successful upload. Nulling the
                // field keeps a recycled bitmap from being handed to setBitmap again; a later pass
                // decodes a fresh one instead.
                if (!bitmap1.isRecycled()){
                    bitmap1.recycle();
                    bitmap1 = null;
                }
            }
            if (bitmap2 == null){
                bitmap2 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.gradientMap2);

            }
            if (texture2.setBitmap(bitmap2, false)){
                needsLoad2 = false;
                if (!bitmap2.isRecycled()){
                    bitmap2.recycle();
                    bitmap2 = null;
                }
            }
            if (bitmap3 == null){
                bitmap3 = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.gradientMap3);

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
        // Slot numbers must match the hl_images indices in the shader: 0 is the source layer, 1
        // gradientMap1, 2 gradientMap2 and 3 gradientMap3.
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
