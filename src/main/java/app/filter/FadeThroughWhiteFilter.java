/*
 * Cross-fades layer 0 into layer 1 by way of white, using f = time/duration. In the first half,
 * layer 0 blends toward opaque white; in the second half, white blends toward layer 1. onProgress
 * passes progress as the duration and t as the time.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class FadeThroughWhiteFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public FadeThroughWhiteFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "uniform int object_id;\n";
		fss += "void main(){\n";
		fss += "vec2 uv = hlf_texcoord;\n";
		fss += "float f=time/duration;\n";
		fss += "vec4 color = vec4(1, 1, 1, 1);\n";
		fss += "vec4 color1=texture2D(hl_images[0], uv);\n";
		fss += "vec4 color2=texture2D(hl_images[1], uv);\n";
		fss += "vec4 midc=vec4(1,1,1,1);\n";
		// At f = 0.25 the result is half layer 0 and half white. At f = 0.5 it is pure opaque
		// white. At f = 0.75 it is half white and half layer 1, reaching layer 1 alone at f = 1.
		fss += "if(f<0.5){\n";
		fss += "color=mix(color1,midc,f*2.0);\n";
		fss += "}\n";
		fss += "else{\n";
		fss += "color=mix(midc,color2,(f-0.5)*2.0);\n";
		fss += "}\n";
		fss += "gl_FragColor = color;\n";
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
		shader.setFxTexture(1, layers[1]);
		size.draw();
		shader.unbind();
	}

}
