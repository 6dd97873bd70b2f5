/*
 * Applies a fixed color grade to layers[0] through four chained per-channel lookups into three
 * images decoded from app resources. On each onProgress, while any pending flag is set, every
 * missing bitmap is decoded and passed to its texture. The bitmap is recycled once the upload
 * reports success, and a failed upload keeps it for another try on the next frame. Slots 0 to 3
 * then receive the layer, texture1, texture2 and texture3 before one quad is drawn.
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
public class LutCurveFilter extends EffectBase {

    public ShaderProgram program = null;
    public QuadMesh quad = null;

    public FrameRenderer texture1 = null;
    public FrameRenderer texture2 = null;
    public FrameRenderer texture3 = null;
    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;
    /**
     * Each flag stays true until its texture accepts a bitmap.
     */
    public boolean pending1 = true;
    public boolean pending2 = true;
    public boolean pending3 = true;

    // *************************************************************************
    public LutCurveFilter() {
        index = 0;

        quad = new QuadMesh(2.0f, 2.0f);

        String vertHlsla = "";

        // Stage one samples hl_images[1] at (uv.x, 0.4961 × uv.y), keeping y within 0..0.4961, to
        // get a per-channel x. Its y = 0.5 + 0.5 × channel reads the upper half, so red 0.4 reads
        // y 0.7. Stage two remaps each channel through row 0.25 of hl_images[2]. Stage three
        // indexes hl_images[3] by the squared distance of uv from the center (0 at the center, 1
        // at the edge midpoints) and the channel. Stage four applies row 0.75 of hl_images[2].
        String fragHlsla =
                "uniform sampler2D hltex1;\n"+
                "uniform sampler2D hltex2;\n"+
                "void main(){\n"+
                "vec2 blue;\n"+
                "vec2 green;\n"+
                "vec2 red;\n"+
                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
                "vec4 textureColor = vec4(1, 1, 1, 1);\n"+
                "textureColor = texture2D(hl_images[0], uv);\n"+
                "vec3 texel = textureColor.rgb;\n"+
                "lowp vec4 tmpvar_2;\n"+
                "tmpvar_2 = texture2D (hl_images[1], vec2(uv.x, 0.4961*uv.y));\n"+

                "lowp vec2 tmpvar_3;\n"+
                "tmpvar_3.x = tmpvar_2.r;\n"+
                "tmpvar_3.y = 0.5 + 0.5*textureColor.r;\n"+
                "texel.r = texture2D (hl_images[1], tmpvar_3).r;\n"+
                "lowp vec2 tmpvar_4;\n"+
                "tmpvar_4.x = tmpvar_2.g;\n"+
                "tmpvar_4.y = 0.5 + 0.5*textureColor.g;\n"+
                "texel.g = texture2D (hl_images[1], tmpvar_4).g;\n"+
                "lowp vec2 tmpvar_5;\n"+
                "tmpvar_5.x = tmpvar_2.b;\n"+
                "tmpvar_5.y = 0.5 + 0.5*textureColor.b;\n"+
                "texel.b = texture2D (hl_images[1], tmpvar_5).b;\n"+

                "red.x = texel.r;\n"+
                "red.y = 0.25;\n"+
                "green.x = texel.g;\n"+
                "green.y = 0.25;\n"+
                "blue.x = texel.b;\n"+
                "blue.y = 0.25;\n"+
                "texel.r = texture2D (hl_images[2], red).r;\n"+
                "texel.g = texture2D (hl_images[2], green).g;\n"+
                "texel.b = texture2D (hl_images[2], blue).b;\n"+

                "mediump vec2 tmpvar_6;\n"+
                "tmpvar_6 = ((2.0 * uv) - 1.0);\n"+
                "mediump vec2 lookup;\n"+
                "lookup.x = dot (tmpvar_6, tmpvar_6);\n"+
                "lookup.y = texel.r;\n"+
                "texel.r = texture2D(hl_images[3], lookup).r;\n"+
                "lookup.y = texel.g;\n"+
                "texel.g = texture2D(hl_images[3], lookup).g;\n"+
                "lookup.y = texel.b;\n"+
                "texel.b = texture2D(hl_images[3], lookup).b;\n"+

                "red.x = texel.r;\n"+
                "red.y = 0.75;\n"+
                "green.x = texel.g;\n"+
                "green.y = 0.75;\n"+
                "blue.x = texel.b;\n"+
                "blue.y = 0.75;\n"+
                "texel.r = texture2D (hl_images[2], red).r;\n"+
                "texel.g = texture2D (hl_images[2], green).g;\n"+
                "texel.b = texture2D (hl_images[2], blue).b;\n"+

                "gl_FragColor = vec4(texel, textureColor.a);\n"+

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

        // The loading block runs until all three uploads succeed. While any flag is still set it
        // re-enters, and then every bitmap already set to null is decoded and passed to its
        // texture again.
        if (pending1 || pending2 || pending3) {
            if (bitmap1 == null) {
                // Decoding dereferences AppHolder.instance, which must already be assigned when
                // the first frame renders.
                bitmap1 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.curveBlendMap);
            }

            // On a false return, bitmap1 and pending1 are kept, so the next frame retries with the
            // same decoded bitmap.
            if (texture1.setBitmap(bitmap1, false)) {
                pending1 = false;
                if (!bitmap1.isRecycled()) {
                    // Recycling and nulling the reference after a successful upload releases the
                    // decoded pixels held by this filter.
                    bitmap1.recycle();
                    bitmap1 = null;
                }
            }

            if (bitmap2 == null) {
                bitmap2 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.curveToneMap);
            }

            if (texture2.setBitmap(bitmap2, false)) {
                pending2 = false;
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                    bitmap2 = null;
                }
            }

            if (bitmap3 == null) {
                bitmap3 = BitmapFactory.decodeResource(AppHolder.instance.getResources(), ResIds.curveVignetteMap);
            }

            if (texture3.setBitmap(bitmap3, false)) {
                pending3 = false;
                if (!bitmap3.isRecycled()) {
                    bitmap3.recycle();
                    bitmap3 = null;
                }
            }
        }
        // As in the other filters, the duration comes from the inherited progress field and the
        // time from the argument.
        program.setDuration(progress);
        program.setTime(currentProgress);

        // Slot numbers match the shader's hl_images indices: 1 is the blend map, 2 the tone rows
        // and 3 the radial vignette lookup.
        program.setFxTexture(3, texture3);
        program.setFxTexture(2, texture2);
        program.setFxTexture(1, texture1);
        program.setFxTexture(0, layers[0]);

        quad.draw();
        program.unbind();
    }

}
// *****************************************************************************
