/*
 * Recolours layer 0 through two lookup tables. The first is a radial table indexed by the squared
 * distance from the centre and by the channel value. The second is a per-channel table sampled at
 * fixed rows. onProgress decodes and uploads both table bitmaps on the first frames where the
 * upload succeeds, then binds the source and both tables, draws the quad and unbinds. The
 * parameter setters ignore their input.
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

public class ColorLookupEffect extends EffectBase{
	 public ShaderProgram shader = null;
	 public QuadMesh quad = null;
     public FrameRenderer texture=null;
     public FrameRenderer texture2 = null;
     public Bitmap lookupBitmap1 = null;
     public Bitmap lookupBitmap2 = null;
     /**
      * Each flag stays true until setBitmap on the matching renderer returns true; the bitmap
      * fields hold decoded pixels only until then.
      */
     public boolean lookupPending1 = true;
     public boolean lookupPending2 = true;
	public ColorLookupEffect() {
		super();
		index = 0;
		quad = new QuadMesh(2, 2);
		// tc maps uv into [-1,1], so d is 0 at the centre and 2 at a corner (uv (1,1) gives tc
		// (1,1) and d 2). Each channel is first replaced from hl_images[2] at (d, channel), then
		// from hl_images[1] at x = new channel value, on one fixed row per channel.
		shader = new ShaderProgram("",
				"uniform sampler2D hltex1;\n"
				+ "uniform sampler2D hltex2;\n"
				+ "void main(){\n"
				+ "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"
				+ "vec4 textureColor = vec4(1, 1, 1, 1);\n"
				+ "textureColor = texture2D(hl_images[0], uv);\n"
				+ "vec2 tc = (2.0 * uv) - 1.0;\n"
				+ "float d = dot(tc, tc);\n"
				+ "vec2 lookup = vec2(d, textureColor.r);\n"
				+ "textureColor.r = texture2D(hl_images[2], lookup).r;\n"
				+ "lookup.y = textureColor.g;\n"
				+ "textureColor.g = texture2D(hl_images[2], lookup).g;\n"
				+ "lookup.y = textureColor.b;\n"
				+ "textureColor.b = texture2D(hl_images[2], lookup).b;\n"
				+ "vec2 red = vec2(textureColor.r, 0.16666);\n"
				+ "vec2 green = vec2(textureColor.g, 0.5);\n"
				+ "vec2 blue = vec2(textureColor.b, .83333);\n"
				+ "textureColor.r = texture2D(hl_images[1], red).r;\n"
				+ "textureColor.g = texture2D(hl_images[1], green).g;\n"
				+ "textureColor.b = texture2D(hl_images[1], blue).b;\n"
				+ "gl_FragColor = textureColor;\n" + "}\n");
		texture = new FrameRenderer();
		texture2 = new FrameRenderer();
        lookupPending1 = true;
        lookupPending2 = true;
	}
	
	@Override
	public void onProgress(float progress) {
		shader.applyUniforms();
        // Upload the lookup tables once; each bitmap is released after a successful upload
        if(lookupPending1 || lookupPending2){
            // The combined flag guards the block, so on a frame where only one table is still
            // pending, both bitmaps are decoded and both uploads are attempted again.
            if(lookupBitmap1 == null){
                lookupBitmap1 = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.lookupResId1);
            }
            // A true result clears the flag, and the bitmap is recycled and nulled so its pixel
            // memory is released; a later pending pass decodes afresh.
            if(texture.setBitmap(lookupBitmap1, false)){
                lookupPending1 = false;
                if(!lookupBitmap1.isRecycled()){
                    lookupBitmap1.recycle();
                    lookupBitmap1 = null;
                }
            }
            if(lookupBitmap2 == null){
                lookupBitmap2 = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.lookupResId2);
            }
            if(texture2.setBitmap(lookupBitmap2, false)){
                lookupPending2 = false;
                if(!lookupBitmap2.isRecycled()){
                    lookupBitmap2.recycle();
                    lookupBitmap2 = null;
                }
            }
        }
		shader.setDuration(this.duration);
		shader.setTime(progress);
        // Slot 2 gets texture2, from lookupResId2, for the shader's radial hl_images[2] lookup;
        // slot 1 gets texture for the row lookups; slot 0 is the source layer.
        shader.setFxTexture(2, texture2);
        shader.setFxTexture(1, texture);
        shader.setFxTexture(0, this.layers[0]);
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
