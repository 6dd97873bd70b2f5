/*
 * Applies a per-channel colour curve. The fragment shader reads the input layer from slot 0 and
 * replaces red, green and blue each with the matching channel of a lookup image, sampled at x
 * equal to that value; alpha is kept. The lookup image is decoded from a resource and uploaded
 * lazily from onProgress.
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

public class CurveFilter extends EffectBase{

	public ShaderProgram program = null;
	public QuadMesh mesh = null;
	public FrameRenderer curveTexture = null;
	public FrameRenderer secondTexture = null;

	public Bitmap bitmap = null;
	public boolean needsLoad = true;

	public CurveFilter(){

		index = 0;
		mesh = new QuadMesh(2,2);

		String vertexShader = "";

		String fragmentShader = "uniform sampler2D hltex1;\n"+
				"uniform sampler2D hltex2;\n"+
				"void main(){\n"+
				"vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
				"vec4 textureColor = vec4(1, 1, 1, 1);\n"+
				"textureColor = texture2D(hl_images[0], uv);\n"+
				"float redCurveValue = texture2D(hl_images[1], vec2(textureColor.r, 0.0)).r;\n"+
				"float greenCurveValue = texture2D(hl_images[1], vec2(textureColor.g, 0.0)).g;\n"+
				"float blueCurveValue = texture2D(hl_images[1], vec2(textureColor.b, 0.0)).b;\n"+
				"gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n"+
				"}\n";

		program = new ShaderProgram(vertexShader,fragmentShader);
		curveTexture = new FrameRenderer();
		secondTexture = new FrameRenderer();

		needsLoad=true;
	}

	@Override
	public void onProgress(float progress) {

		program.applyUniforms();

		// If setBitmap fails, the flag stays set and the decoded bitmap is kept, so the upload is
		// retried on the next frame without decoding again. After a success, the bitmap is
		// recycled and never decoded again.
		if(needsLoad){
			if(bitmap==null){
				bitmap = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.curveResId);
			}
			if(curveTexture.setBitmap(bitmap,false)){

				needsLoad = false;

				if(!bitmap.isRecycled()){
					bitmap.recycle();
					bitmap=null;
				}
			}
		}

		program.setDuration(this.progress);
		program.setTime(progress);
		// Slot numbers match the hl_images indices in the shader: 1 is the curve and 0 is the
		// input layer. For example, a red of 0.5 becomes the red of the curve texel at (0.5, 0).
		program.setFxTexture(1,curveTexture);
		program.setFxTexture(0,layers[0]);
		mesh.draw();

		program.unbind();
	}

	@Override
	public void setFloatParam(String name, float value) {
	}

	@Override
	public void setStringParam(String name, String value) {

	}

}
