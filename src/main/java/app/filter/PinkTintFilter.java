/*
 * Tints layer 0 pink by scaling each pixel to 80% and adding a quarter of a fixed pink, given as
 * 0–255 values and normalized to 0..1.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class PinkTintFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public PinkTintFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "void main(){\n";
		fss += "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "vec4 originColor = texture2D(hl_images[0], uv);\n";
		fss += "vec4 to_add = vec4(255.0, 198.0, 223.0, 255.0)\n;";
		fss += "to_add = to_add / 255.0;\n";
		// The added term is about (0.25, 0.194, 0.219, 0.25). A black pixel therefore becomes
		// (0.25, 0.194, 0.219), and an opaque alpha reaches 1.05 before output clamping.
		fss += "gl_FragColor = originColor * 0.8 + to_add / 4.0;\n";
		fss += "}";

		shader = new ShaderProgram("", fss);
		bufferA = new FrameRenderer();
		bufferB = new FrameRenderer();
	}

	@Override
	public void setFloatParam(String name, float value) {
	}

	@Override
	public void setStringParam(String name, String value) {
	}

	@Override
	public void onProgress(float t) {
		shader.applyUniforms();
		shader.setDuration(progress);
		shader.setTime(t);
		shader.setFxTexture(0, layers[0]);
		size.draw();
		shader.unbind();
	}

}
