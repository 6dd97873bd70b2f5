/*
 * Recolours layer 0 through three lookup images decoded from app resources. The shader samples
 * texture1 at the same position as a per-pixel map. It pairs each map channel with the matching
 * source channel as coordinates into texture2, then passes the result through per-channel curves
 * stored in texture3. onProgress decodes and uploads the three bitmaps on demand until their dirty
 * flags clear, then binds all four textures and draws. The dirty flags carry upload progress from
 * one frame to the next.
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

public class LookupTableFilter2 extends EffectBase {

    public ShaderProgram program = null;
    public QuadMesh quad = null;
    public FrameRenderer texture1 = null;

    public FrameRenderer texture2 = null;

    public FrameRenderer texture3 = null;

    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Bitmap bitmap3 = null;

    public boolean dirty1 = true;

    public boolean dirty2 = true;

    public boolean dirty3 = true;

    public LookupTableFilter2() {
        super();
        this.index=0;
        quad = new QuadMesh(2.0f, 2.0f);

        String vshader = "";

        // texture3 holds one curve per channel in three horizontal bands, read at their centres
        // 0.16666, 0.5 and 0.83333. For example, a red of 0.3 after the texture2 step is replaced
        // by texture3's red at (0.3, 0.16666).
        String fshader =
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
                        "}\n";

        program = new ShaderProgram(vshader, fshader);
        texture1 = new FrameRenderer();
        texture2 = new FrameRenderer();
        texture3 = new FrameRenderer();

        dirty1 = true;

        dirty2 = true;

        dirty3 = true;
    }

    @Override
    public void onProgress(float ratio) {
        program.applyUniforms();

        // Upload the lookup bitmaps until each texture has accepted its bitmap
        if (dirty1 || dirty2 || dirty3) {

            // Decoding happens only when the field is null, so a bitmap that failed to upload on
            // an earlier frame is reused rather than decoded again.
            if (bitmap1 == null) {
                bitmap1 = BitmapFactory.decodeResource(AppHolder.application.getResources(), ResIds.lut1);

            }
            // When setBitmap reports success, the flag clears and the bitmap is recycled and
            // dropped. On failure it is kept for the next frame's attempt. All three uploads run
            // whenever any one flag is still set.
            if (texture1.setBitmap(bitmap1, false)) {
                dirty1 = false;
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                    bitmap1 = null;
                }
            }
            if (bitmap2 == null) {
                bitmap2 = BitmapFactory.decodeResource(AppHolder.application.getResources(), ResIds.lut2);
            }
            if (texture2.setBitmap(bitmap2, false)) {
                dirty2 = false;
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                    bitmap2 = null;
                }
            }
            if (bitmap3 == null) {
                bitmap3 = BitmapFactory.decodeResource(AppHolder.application.getResources(), ResIds.lut3);
            }
            if (texture3.setBitmap(bitmap3, false)) {
                dirty3 = false;
                if (!bitmap3.isRecycled()) {
                    bitmap3.recycle();
                    bitmap3 = null;
                }
            }
        }
        program.setDuration(progress);
        program.setTime(ratio);

        // Units 1 to 3 match hl_images[1] to hl_images[3] in the shader. So texture1 must hold the
        // per-pixel map, texture2 the 2D table and texture3 the channel curves.
        program.setFxTexture(3, texture3);
        program.setFxTexture(2, texture2);
        program.setFxTexture(1, texture1);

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
