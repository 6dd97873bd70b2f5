/*
 * Grades the input frame in one full-screen pass: each color channel is remapped through a curve
 * texture, then again through a vignette texture indexed by distance from the frame center. The
 * constructor builds the shader, the quad and two empty texture holders. onProgress decodes both
 * lookup images from app resources until they upload, frees each bitmap once its upload succeeds,
 * and binds the input layer, curve and vignette to texture units 0, 1 and 2 before drawing.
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

public class ColorLutFx extends EffectBase {
    public ShaderProgram shader = null;
    public QuadMesh mesh = null;
    public FrameRenderer lutTexture = null;
    public FrameRenderer vignetteTexture = null;
    /**
     * Decoded lookup images live only until their upload succeeds; after that they are recycled
     * and set to null, so the GPU textures hold the only copy.
     */
    public Bitmap lut = null;
    public Bitmap vignette = null;
    /**
     * Both flags start true and are cleared only by a successful setBitmap, which stops the
     * decode-and-upload block from running again.
     */
    public boolean lutDirty = true;
    public boolean vignetteDirty = true;
    public ColorLutFx()
    {
        super();
        index = 0;
        mesh = new QuadMesh(2f, 2f);
        // Each channel is looked up in its own fixed row of unit 1. tc maps uv from 0..1 to -1..1
        // and d is its squared length, so d is 0 at the center, 1 at an edge midpoint and 2 at a
        // corner; d picks the vignette column and the graded channel picks the row.
        String frag = "uniform sampler2D hltex1;\n" +
                "uniform sampler2D hltex2;\n" +
                "void main(){\n" +
                "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n" +
                "vec4 textureColor = vec4(1, 1, 1, 1);\n" +
                "textureColor = texture2D(hl_images[0], uv);\n" +
                "textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\n" +
                "textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\n" +
                "textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;\n" +
                "vec2 tc = (2.0 * uv) - 1.0;\n" +
                "float d = dot(tc, tc);\n" +
                "vec2 lookup = vec2(d, textureColor.r);\n" +
                "textureColor.r = texture2D(hl_images[2], lookup).r;\n" +
                "lookup.y = textureColor.g;\n" +
                "textureColor.g = texture2D(hl_images[2], lookup).g;\n" +
                "lookup.y = textureColor.b;\n" +
                "textureColor.b = texture2D(hl_images[2], lookup).b;\n" +
                "gl_FragColor = textureColor;\n" +
                "}\n";

        shader = new ShaderProgram("", frag);
        lutTexture = new FrameRenderer();
        vignetteTexture = new FrameRenderer();
        lutDirty = true;
        vignetteDirty = true;
    }

    @Override
    public void onProgress(float time) {
        // 应用 uniforms
        shader.applyUniforms();
        // upload the lookup bitmaps once, then free them
        if (lutDirty || vignetteDirty) {
            // Both uploads run whenever either flag is set, so if only one succeeds, the next
            // frame decodes and uploads the other image again.
            if (lut == null) {
                lut = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.curveMap);
            }
            if (lutTexture.setBitmap(lut, false)) {
                lutDirty = false;
                if (!lut.isRecycled()) {
                    lut.recycle();
                    lut = null;
                }
            }
            if (vignette == null) {
                vignette = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.vignetteMap);
            }
            if (vignetteTexture.setBitmap(vignette, false)) {
                vignetteDirty = false;
                if (!vignette.isRecycled()) {
                    vignette.recycle();
                    vignette = null;
                }
            }
        }
        shader.setDuration(progress);
        shader.setTime(time);
        shader.setFxTexture(2, vignetteTexture);
        shader.setFxTexture(1, lutTexture);
        shader.setFxTexture(0, layers[0]);
        mesh.draw();
        shader.unbind();
    }

    @Override
    public void setFloatParam(String key, float val) {
    }

    @Override
    public void setStringParam(String key, String val) {
    }
}
