/*
 * Recolours layer 0 by multiplying each pixel by a fixed 4x4 colour matrix in a fragment shader,
 * drawn on a 2 by 2 quad every frame.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class ColorMatrixFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public ColorMatrixFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "uniform sampler2D hltex1;\n";
		fss += "uniform sampler2D hltex2;\n";
		fss += "void main(){\n";
		fss += "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "vec4 color = vec4(1, 1, 1, 1);\n";
		fss += "color = texture2D(hl_images[0], uv);\n";
		// GLSL fills a mat4 by columns, so each listed line of four holds one input channel's
		// weights. For example, an opaque white pixel gets red 1.438 - 0.122 - 0.016 - 0.03 =
		// 1.27, which is clamped to 1 on output.
		fss += "const mat4 mat = mat4(1.438, -0.062, -0.062, 0.0,\n";
		fss += "-0.122, 1.378, -0.122, 0.0,\n";
		fss += "-0.016, -0.016, 1.483, 0.0,\n";
		fss += "-0.03, 0.05, -0.02, 0.0);\n";
		fss += "gl_FragColor = mat*color;\n";
		// Every fourth-row entry is zero, so mat*color leaves alpha at 0; the source alpha is
		// copied back here.
		fss += "gl_FragColor.a = color.a;\n";
		fss += "}\n";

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
