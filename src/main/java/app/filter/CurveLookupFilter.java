/*
 * Applies two lookups in a row to layer 0. First, a per-channel curve from the tone bitmap is read
 * from three horizontal bands. Second, a radial table is read with x set to the squared distance
 * from the frame centre and y set to the channel value, so the result can change with distance
 * from the centre. Both bitmaps are decoded from resources and uploaded on demand in onProgress,
 * then recycled. The shader's hl_images indices 0, 1 and 2 map to the input layer, the tone curve
 * and the radial curve.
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

public class CurveLookupFilter extends EffectBase {

	public QuadMesh quad = null;
	public ShaderProgram program = null;
	public FrameRenderer firstCurve = null;
	public FrameRenderer secondCurve = null;
	public Bitmap firstBitmap = null;
	public Bitmap secondBitmap = null;
	public boolean firstPending = true;
	public boolean secondPending = true;

	public CurveLookupFilter(){
		index = 0;
		quad = new QuadMesh(2,2);
		// tc maps uv 0..1 to -1..1, so d is 0 at the centre (0.5,0.5) and 1 at an edge midpoint
		// such as (1,0.5): tc=(1,0), d=1.
		program = new ShaderProgram(
				"",
				"uniform sampler2D hltex1;\nuniform sampler2D hltex2;\n"+
				"void main(){\nvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
				"vec4 textureColor = vec4(1, 1, 1, 1);\n"+
				"textureColor = texture2D(hl_images[0], uv);\n"+
				"textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\n"+
				"textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\n"+
				"textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;\n"+
				"vec2 tc = (2.0 * uv) - 1.0;\n"+
				"float d = dot(tc, tc);\n"+
				"vec2 lookup = vec2(d, textureColor.r);\n"+
				"textureColor.r = texture2D(hl_images[2], lookup).r;\n"+
				"lookup.y = textureColor.g;\n"+
				"textureColor.g = texture2D(hl_images[2], lookup).g;\n"+
				"lookup.y = textureColor.b;\n"+
				"textureColor.b = texture2D(hl_images[2], lookup).b;\n"+
				"gl_FragColor = textureColor;\n"+
				"}\n"
				);
		firstCurve = new FrameRenderer();
		secondCurve = new FrameRenderer();
		firstPending = true;
		secondPending = true;
	}


	@Override
	public void onProgress(float sec){
		program.applyUniforms();
		// While either flag is set, both decode-and-upload steps run. Neither step checks its own
		// flag, so the finished one is decoded and uploaded again until the other succeeds.
		if(firstPending || secondPending){
			if(firstBitmap==null)
				firstBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
						ResIds.toneCurve);
			// A successful upload clears only this curve's flag. Its bitmap is recycled and
			// nulled, so a later pass decodes it from resources again.
			if(firstCurve.setBitmap(firstBitmap,false)){
				firstPending = false;
				if(!firstBitmap.isRecycled()){
					firstBitmap.recycle();
					firstBitmap = null;
				}
			}
			if(secondBitmap==null)
				secondBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
						ResIds.radialCurve);
			if(secondCurve.setBitmap(secondBitmap,false)){
				secondPending = false;
				if(!secondBitmap.isRecycled()){
					secondBitmap.recycle();
					secondBitmap = null;
				}
			}
		}
		program.setDuration(progress);
		program.setTime(sec);
		// Binding order does not matter, but the indices do: 2 is the radial table, 1 the tone
		// curve and 0 the source layer, as read in the shader.
		program.setFxTexture(2,secondCurve);
		program.setFxTexture(1,firstCurve);
		program.setFxTexture(0,layers[0]);
		quad.draw();
		program.unbind();
	}
	
	@Override
	public void setFloatParam(String key, float value){
	}

	@Override
	public void setStringParam(String key, String value){
	}


}
