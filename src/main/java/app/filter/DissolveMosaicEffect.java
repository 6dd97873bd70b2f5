/*
 * Performs the same threshold dissolve from layer 0 to layer 1, where each pixel switches once its
 * mask value is below time/duration. The mask coordinates are rescaled here so the mask keeps
 * square proportions on a non-square target. onProgress logs its steps, uploads the mask once,
 * then binds both layers and the mask and draws the quad.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.EditorEngine;
import app.editor.ResIds;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.core.AppHolder;
import log.Logger;

public class DissolveMosaicEffect extends EffectBase{
    public QuadMesh quad = null;
    public ShaderProgram shader = null;
    public FrameRenderer texture=null;
    public Bitmap maskBitmap = null;
    /**
     * Stays true until the mask upload succeeds; the decoded bitmap is held only until then.
     */
    public boolean maskPending = true;

    public DissolveMosaicEffect() {
        super();
        quad = new QuadMesh(2, 2);

        // For a 1920x1080 target the ratio is about 1.778, so muv.y = (y-0.5)/1.778+0.5 spans
        // about 0.219 to 0.781 and only the mask's middle band is used vertically. A 1080x1920
        // target narrows muv.x the same way, and a square target leaves muv unchanged.
        shader = new ShaderProgram("","varying vec2 screenPosition;\n" +
                "void main(){\n"

                + "float t=time;\n"
                + "t=t/duration;\n"
                + "vec2 uv1=hlf_texcoord;\n"
                + "vec2 muv=vec2(uv1.x,1.0-uv1.y);\n"

                // Keep the mask square by correcting the coordinates for the target aspect ratio
                + "float width_divide_height = hl_target_size.x / hl_target_size.y;\n" + "if(width_divide_height < 1.0){" + "muv.x = (muv.x - 0.5) * width_divide_height + 0.5; \n" + "}else if(width_divide_height > 1.0){ \n" + "muv.y = (muv.y - 0.5) / width_divide_height + 0.5; \n" + "}"

                + "vec4 color1=texture2D(hl_images[0],uv1);\n"
                + "vec4 color2=texture2D(hl_images[1],uv1);\n"
                + "float d=texture2D(hl_images[2],muv).x;\n"
                + "vec4 color=vec4(0,0,0,1);\n"
                + "if(d<t)\n"
                + "color=color2;\n"
                + "else\n"
                + "color=color1;\n"
                + "gl_FragColor=color;\n"
                + "}\n");
        texture=new FrameRenderer();
    }

    @Override
    public void onProgress(float progress) {
        shader.applyUniforms();
        Logger.RenderLog.debug(EditorEngine.instance.getTag(), "DissolveMosaic", "DissolveMosaicsEffect OnRender begin!");
        // Upload the mask once; the bitmap is released after a successful upload
        if(maskPending){
            // Decoding happens only when no bitmap is held, so a failed upload is retried with the
            // bitmap kept from the previous frame.
            if(maskBitmap == null){
                Logger.RenderLog.debug(EditorEngine.instance.getTag(), "DissolveMosaic", "DissolveMosaicsEffect load datamap begin!");
                maskBitmap = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.dissolveMosaicResId);
            }
            // Success clears the flag and logs; the bitmap is then recycled and nulled to release
            // its pixel memory.
            if(texture.setBitmap(maskBitmap, false)){
                Logger.RenderLog.debug(EditorEngine.instance.getTag(), "DissolveMosaic", "DissolveMosaicsEffect updateFromBitmap success!");
                maskPending = false;
                if(!maskBitmap.isRecycled()){
                    maskBitmap.recycle();
                    maskBitmap = null;
                }
            }
        }

        shader.applyUniforms();
        shader.setDuration(this.duration);
        shader.setTime(progress);
        shader.setFxTexture(0, this.layers[0]);
        shader.setFxTexture(1, this.layers[1]);
        shader.setFxTexture(2, texture);
        quad.draw();
        shader.unbind();
    }

    @Override
    public void setFloatParam(String param, float value) {
    }

    @Override
    public void setStringParam(String name, String mData) {
    }
}
