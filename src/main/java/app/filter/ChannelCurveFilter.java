/*
 * Recolours layer 0 through a per-channel tone curve. The fragment shader reads each input channel
 * and uses that value as the x position in a curve texture, with red, green and blue read from
 * separate rows. The curve bitmap is decoded from resources and uploaded on the first frame that
 * can take it, then recycled. Later frames only bind the two textures and draw a full quad.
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

public class ChannelCurveFilter extends EffectBase {

	public QuadMesh quad = null;
	public ShaderProgram program = null;
	public FrameRenderer curveTexture = null;
	public Bitmap curveBitmap = null;
	/**
	 * Set to false only once setBitmap reports success, so a failed upload is retried on the next
	 * frame with the already-decoded bitmap.
	 */
	public boolean curvePending = true;

	public ChannelCurveFilter(){
		index = 0;
		quad = new QuadMesh(2,2);
		// The curve rows sit at y 0.16666, 0.5 and 0.83333, the centres of three equal horizontal
		// bands (1/6, 1/2, 5/6), so the curve image is read as three stacked strips.
		program = new ShaderProgram(
				"",
				"uniform sampler2D hltex1;\nuniform sampler2D hltex2;\n"+
				"void main(){\n"+
				"vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
				"vec4 textureColor = vec4(1.0, 1.0, 1.0, 1.0);\n"+
				"textureColor = texture2D(hl_images[0], uv);\n"+
				"float rValue = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\n"+
				"float gValue = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\n"+
				"float bValue = texture2D(hl_images[1], vec2(textureColor.b, 0.83333)).b;\n"+
				"gl_FragColor = vec4(rValue, gValue, bValue, textureColor.a);\n"+
				"}\n"
				);
		curveTexture = new FrameRenderer();
		curvePending = true;
	}


	@Override
	public void onProgress(float sec){
		program.applyUniforms();
		if(curvePending){
			if(curveBitmap==null)
				curveBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
						ResIds.channelCurve);
			if(curveTexture.setBitmap(curveBitmap,false)){
				curvePending = false;
				// After recycling, the field is set to null so no later frame can hand a recycled
				// bitmap to the texture.
				if(!curveBitmap.isRecycled()){
					curveBitmap.recycle();
					curveBitmap = null;
				}
			}
		}
		program.setDuration(progress);
		program.setTime(sec);
		// Unit indices must match hl_images in the shader: 0 is the input layer, 1 the curve.
		program.setFxTexture(1,curveTexture);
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
