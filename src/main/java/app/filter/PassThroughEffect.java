/*
 * Copies layer 0 to the output unchanged, alpha included, by drawing a full-screen quad whose
 * shader samples hl_images[0] and writes that sample back. onProgress binds the layer, passes time
 * and duration, draws and unbinds; the parameter setters ignore their input.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class PassThroughEffect extends EffectBase{
	public ShaderProgram shader = null;
	public QuadMesh quad = null;
	public FrameRenderer texture=null;
	public FrameRenderer texture2 = null;
	public PassThroughEffect() {
		super();
		index = 0;
		quad = new QuadMesh(2, 2);
		// newR, newG and newB pass each channel through unchanged, so a per-channel formula can go
		// there without touching the sampling or the alpha.
		shader = new ShaderProgram(
				"",
				"void main() // all fragment shaders define a main() function\n" +
						  "{\n" +
						  	"\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n" +
						  		  
						  	"  vec4 originColor = texture2D(hl_images[0], textureCoordinates.xy);\n" +
						  	"  \n" +
						  	"  float pixR = originColor.r;\n" +
							"  float pixG = originColor.g;\n" +
							"  float pixB = originColor.b;\n" +
						  	"  float newR = pixR;  \n" +
						  	"  float newG = pixG;  \n" +
						  	"  float newB = pixB;  \n" +
						  	"  \n" +
						  	"  gl_FragColor = vec4(newR, newG, newB, originColor.a);\n" +
						  "}\n");
		texture=new FrameRenderer();
		texture2 = new FrameRenderer();
	}
	
	@Override
	public void onProgress(float progress) {
		shader.applyUniforms();
		shader.setDuration(this.duration);
		shader.setTime(progress);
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
