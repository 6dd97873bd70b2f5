/*
 * Grades layer 0 through three lookup images, decoded from resources and uploaded into bufferA,
 * bufferB and bufferC. For each pixel, the shader reads bufferA at the same uv. It uses that
 * colour, with the source channel, as a 2D index into bufferB, then passes each result through the
 * three-band curve in bufferC. onProgress uploads any pending images, then binds layer 0 and the
 * three buffers to texture units 0 to 3.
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

public class TripleLookupFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;
	public FrameRenderer bufferC = null;
	public Bitmap lutBitmapA = null, lutBitmapB = null, lutBitmapC = null;
	/**
	 * Each flag stays true until its own image has been uploaded successfully.
	 */
	public boolean lutLoadedA = true, lutLoadedB = true, lutLoadedC = true;

	public TripleLookupFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "uniform sampler2D hltex1;\n";
		fss += "uniform sampler2D hltex2;\n";
		fss += "void main(){\n";
		fss += "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "vec4 textureColor = vec4(1, 1, 1, 1);\n";
		fss += "textureColor = texture2D(hl_images[0], uv);\n";

		fss += "vec3 bbTexel = texture2D(hl_images[1], uv).rgb;\n";

		// Each channel c is replaced by bufferB sampled at (map.c, c), so x comes from the
		// per-pixel map in bufferA and y from the current channel value.
		fss += "textureColor.r = texture2D(hl_images[2], vec2(bbTexel.r, textureColor.r)).r;\n";
		fss += "textureColor.g = texture2D(hl_images[2], vec2(bbTexel.g, textureColor.g)).g;\n";
		fss += "textureColor.b = texture2D(hl_images[2], vec2(bbTexel.b, textureColor.b)).b;\n";

		// This is the same band lookup as the single-curve filter: rows 1/6, 1/2 and 5/6 hold the
		// red, green and blue curves.
		fss += "textureColor.r = texture2D(hl_images[3], vec2(textureColor.r, 0.16666)).r;\n";
		fss += "textureColor.g = texture2D(hl_images[3], vec2(textureColor.g, 0.5)).g;\n";
		fss += "textureColor.b = texture2D(hl_images[3], vec2(textureColor.b, 0.83333)).b;\n";
		fss += "gl_FragColor = textureColor;\n";
		fss += "}\n";

		shader = new ShaderProgram("", fss);
		bufferA = new FrameRenderer();
		bufferB = new FrameRenderer();
		bufferC = new FrameRenderer();
		lutLoadedA = true;
		lutLoadedB = true;
		lutLoadedC = true;
	}

	@Override
	public void setFloatParam(String name, float value) {
	}

	@Override
	public void setStringParam(String name, String value) {
	}

	@Override
	public void onProgress(float t) {
		shader.applyUniforms(); // important to call
		// When any flag is set, all three blocks below run. An upload that returns false keeps its
		// bitmap for a retry on the next frame. A successful upload clears its flag and recycles
		// and nulls the bitmap.
		if (lutLoadedA || lutLoadedB || lutLoadedC) {
			if (lutBitmapA == null) {
				lutBitmapA = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.tripleLookupMap);
			}
			if (bufferA.setBitmap(lutBitmapA, false)) { // upload the bitmap into the texture
				lutLoadedA = false;
				if (!lutBitmapA.isRecycled()) {
					lutBitmapA.recycle();
					lutBitmapA = null;
				}
			}

			if (lutBitmapB == null) {
				lutBitmapB = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.tripleLookupTable);
			}
			if (bufferB.setBitmap(lutBitmapB, false)) { // upload the bitmap into the texture
				lutLoadedB = false;
				if (!lutBitmapB.isRecycled()) {
					lutBitmapB.recycle();
					lutBitmapB = null;
				}
			}
			
			if (lutBitmapC == null) {
				lutBitmapC = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.tripleLookupCurve);
			}
			if (bufferC.setBitmap(lutBitmapC, false)) { // upload the bitmap into the texture
				lutLoadedC = false;
				if (!lutBitmapC.isRecycled()) {
					lutBitmapC.recycle();
					lutBitmapC = null;
				}
			}
		}

		shader.setDuration(progress);
		shader.setTime(t);

		shader.setFxTexture(3, bufferC);
		shader.setFxTexture(2, bufferB);
		shader.setFxTexture(1, bufferA);
		shader.setFxTexture(0, layers[0]);
		size.draw(); // draw the quad
		shader.unbind(); // important to call
	}

}
