/*
 * Remaps each channel of layer 0 through a lookup image that is decoded from a resource and
 * uploaded into buffer's texture. The shader reads red, green and blue from three horizontal bands
 * of that image, using the channel value as x. It keeps the source alpha.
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

public class LookupTableFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer buffer = null;
	public Bitmap lutBitmap = null;
	/**
	 * While this is true, onProgress still has to upload the lookup image; it is cleared only
	 * after setBitmap reports success.
	 */
	public boolean lutLoaded = true;

	public LookupTableFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "uniform sampler2D hltex1;\n";
		fss += "uniform sampler2D hltex2;\n";
		fss += "void main(){\n";
		fss += "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "vec4 textureColor = vec4(1, 1, 1, 1);\n";
		fss += "textureColor = texture2D(hl_images[0], uv);\n";
		// The rows 0.16666, 0.5 and 0.83333 are the centres (1/6, 3/6, 5/6) of three equal bands.
		// For example, a red of 0.25 reads the red of the top band at x = 0.25.
		fss += "float rValue = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\n";
		fss += "float gValue = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\n";
		fss += "float bValue = texture2D(hl_images[1], vec2(textureColor.b, 0.83333)).b;\n";
		fss += "gl_FragColor = vec4(rValue, gValue, bValue, textureColor.a);\n";
		fss += "}\n";

		shader = new ShaderProgram("", fss);
		buffer = new FrameRenderer();
		lutLoaded = true;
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
		if (lutLoaded) {
			if (lutBitmap == null) {
				lutBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(), ResIds.lookupCurve);
			}
			// If setBitmap returns false, the decoded bitmap is kept and the upload is retried
			// next frame. On success the bitmap is recycled and nulled, so it is not decoded
			// again.
			if (buffer.setBitmap(lutBitmap, false)) { // upload the bitmap into the texture
				lutLoaded = false;
				if (!lutBitmap.isRecycled()) {
					lutBitmap.recycle();
					lutBitmap = null;
				}
			}
		}

		shader.setDuration(progress);
		shader.setTime(t);
		shader.setFxTexture(1, buffer);
		shader.setFxTexture(0, layers[0]);

		size.draw();	// draw the quad
		shader.unbind(); // important to call
	}
}
