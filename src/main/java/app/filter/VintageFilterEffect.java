/*
 * Gives layer 0 a graded look through a chain of table lookups, a weighted grey blend, a fixed 3x3
 * colour matrix and a distance-weighted radial lookup. onProgress decodes and uploads two table
 * bitmaps on the first frames where the upload succeeds, recycling each one afterwards, then binds
 * the source and both tables and draws. The first table comes from vintageLookupResId and is read
 * on fixed rows. The second comes from lookupResId2 and is indexed by distance and channel.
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

public class VintageFilterEffect extends EffectBase {
	public ShaderProgram shader = null;
	public QuadMesh quad = null;
	public FrameRenderer texture = null;
	public FrameRenderer texture2 = null;
	public Bitmap lookupBitmap1 = null;
	public Bitmap lookupBitmap2 = null;
    /**
     * Each flag stays true until setBitmap on its renderer returns true; the bitmap fields hold
     * decoded pixels only until then.
     */
    public boolean lookupPending1 = true;
    public boolean lookupPending2 = true;

	public VintageFilterEffect() {
		super();
		index = 0;
		quad = new QuadMesh(2, 2);
		
		// The shader stages run in order: a per-channel curve at row 0.125; a weighted grey value
		// looked up at row 0.375, half-mixed with the curve result and multiplied by the saturate
		// matrix; each channel replaced from hl_images[2] at (d, channel); a row 0.625 lookup
		// blended by value; and a final row 0.875 curve. value is 0 at the centre, so the 0.625
		// result is used fully there. At a corner, d 2 gives 2.549/1.65, about 1.545, which clamps
		// to 1 and keeps the radial result. Alpha comes from the source.
		shader = new ShaderProgram(
				"",
				"uniform sampler2D hltex1;\n"
						+ "uniform sampler2D hltex2;\n"
						+ 	"mat3 saturate = mat3(\n" +
							"1.210300,\n" +
							"-0.089700,\n" +
							"-0.091000,\n" +
							"-0.176100,\n" +
							"1.123900,\n" +
							"-0.177400,\n" +
							"-0.034200,\n" +
							"-0.034200,\n" +
							"1.265800);\n" +
							"" +
							"vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); \n"+
							"vec3 desaturate = vec3(0.3, 0.59, 0.11);\n" +
							" \n" +
							"void main(){\n"
						+ "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"
						+ "vec4 textureColor = vec4(1, 1, 1, 1);\n"
						+ "textureColor = texture2D(hl_images[0], uv);\n"
						+ "vec3 texel = textureColor.rgb;\n"
						+ "vec2 lookup;\n"
						+ "lookup.y = 0.125;\n"
						+ "lookup.x = texel.r;\n"
						+ "texel.r = texture2D(hl_images[1], lookup).r;\n"
						+ "lookup.x = texel.g;\n"
						+ "texel.g = texture2D(hl_images[1], lookup).g;\n"
						+ "lookup.x = texel.b;\n"
						+ "texel.b = texture2D(hl_images[1], lookup).b;\n"
						+ 	"float desaturatedColor;\n"
						+ 	"vec3 result = vec3(1.0,1.0,1.0);\n"
						+ 	"desaturatedColor = dot(desaturate, texel);\n"
						+ 	"\n" +
							"lookup.x = desaturatedColor;\n" +
							"lookup.y = 0.375;\n" +
						"result.r = texture2D(hl_images[1], lookup).r;\n" +
						"lookup.x = desaturatedColor;\n" +
						"result.g = texture2D(hl_images[1], lookup).g;\n" +
						"lookup.x = desaturatedColor;\n" +
						"result.b = texture2D(hl_images[1], lookup).b;\n" +
						"texel = saturate * mix(texel, result, 0.5);\n" +
						"vec2 tc = (2.0 * uv) - 1.0;\n"
						+ "float d = dot(tc, tc);\n"
						+ "vec3 sampled= vec3(1.0, 1.0, 1.0);\n"
						+ "lookup.y = 0.5;\n"
						+ "lookup = vec2(d, texel.r);\n"
						+ "texel.r = texture2D(hl_images[2], lookup).r;\n"
						+ "lookup.y = texel.g;\n"
						+ "texel.g = texture2D(hl_images[2], lookup).g;\n"
						+ "lookup.y = texel.b;\n"
						+ "texel.b  = texture2D(hl_images[2], lookup).b;\n"
						+ "float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n"
						+ "lookup.x = texel.r;\n"
						+ "lookup.y = 0.625;\n"
						+ "sampled.r = texture2D(hl_images[1], lookup).r;\n"
						+ "lookup.x = texel.g;\n"
						+ "sampled.g = texture2D(hl_images[1], lookup).g;\n"
						+ "lookup.x = texel.b;\n"
						+ "sampled.b = texture2D(hl_images[1], lookup).b;\n"
						+ "texel = mix(sampled, texel, value);\n"
						+ "lookup.x = texel.r;\n"
						+ "lookup.y = 0.875;\n"						
						+ "texel.r = texture2D(hl_images[1], lookup).r;\n"
						+ "lookup.x = texel.g;\n"
						+ "texel.g = texture2D(hl_images[1], lookup).g;\n"
						+ "lookup.x = texel.b;\n"
						+ "texel.b = texture2D(hl_images[1], lookup).b;\n"
						+ "gl_FragColor = vec4(texel, textureColor.a);\n" + "}\n");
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
                lookupBitmap1 = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.vintageLookupResId);
            }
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
			// Success clears the flag, and the bitmap is recycled and nulled; on failure the same
			// bitmap is retried on the next frame.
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
		// Slot 2 gets texture2 for the radial hl_images[2] lookup, slot 1 the row table texture,
		// and slot 0 the source layer.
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
