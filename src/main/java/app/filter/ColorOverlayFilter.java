/*
 * Applies a fixed colour grade to layer 0 and keeps the source alpha. Each pixel is first overlaid
 * with its own luminance, then multiplied by a warm tint, then lightened by two screen passes with
 * fixed colours. The constructor builds the fragment source once, and onProgress binds the layer
 * and draws the quad.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class ColorOverlayFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public ColorOverlayFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "uniform sampler2D hltex1;\n";
		fss += "uniform sampler2D hltex2;\n";
		fss += "vec3 overlay(vec3 overlayComponent, vec3 underlayComponent, float alpha) {\n";
		fss += "vec3 underlay = underlayComponent * alpha;\n";
		fss += "return underlay * (underlay + (2.0 * overlayComponent * (1.0 - underlay)));\n";
		fss += "}\n";

		fss += "vec3 multiplyWithAlpha(vec3 overlayComponent, float alpha, vec3 underlayComponent) {\n";
		fss += "return underlayComponent * overlayComponent * alpha;\n";
		fss += "}\n";

		fss += "vec3 screenPixelComponent(vec3 maskPixelComponent, float alpha, vec3 imagePixelComponent) {\n";
		fss += "return 1.0 - (1.0 - (maskPixelComponent * alpha)) * (1.0 - imagePixelComponent);\n";
		fss += "}\n";
		fss += "void main(){\n";
		fss += "vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "vec4 color = vec4(1, 1, 1, 1);\n";
		fss += "vec3 color1;\n";
		fss += "color = texture2D(hl_images[0], uv);\n";
		fss += "color1=color.rgb;\n";
		// Luminance uses the weights 0.299, 0.587 and 0.114. Worked value for a mid-gray channel
		// of 0.5: overlay gives 0.5*(0.5+2*0.5*0.5) = 0.5. The tint multiply then gives
		// 0.5*0.984*0.588235 ≈ 0.289 for red. The first screen gives 1-(1-0.909*0.2)*(1-0.289) ≈
		// 0.419.
		fss += "float gray = dot(color1, vec3(0.299, 0.587, 0.114));\n";
		fss += "color1 = overlay(vec3(gray), color1, 1.0);\n";
		fss += "color1 = multiplyWithAlpha(vec3(0.984, 0.949, 0.639), 0.588235, color1);\n";
		fss += "color1 = screenPixelComponent(vec3(0.909, 0.396, 0.702), 0.2, color1);\n";
		fss += "color1 = screenPixelComponent(vec3(0.035, 0.286, 0.914), 0.168627, color1);\n";
		fss += "color.rgb=color1;\n";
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
		// applyUniforms comes before the uniform and texture setters, and unbind comes after the
		// draw; every filter here keeps this order.
		shader.applyUniforms();
		shader.setDuration(progress);
		shader.setTime(t);
		shader.setFxTexture(0, layers[0]);
		size.draw();
		shader.unbind();
	}

}
