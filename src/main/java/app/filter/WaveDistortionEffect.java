/*
 * Makes layer 0 ripple vertically. The shader samples with y flipped and shifted by 0.15·sin(time
 * + 3x), and paints pixels whose shifted row falls outside the image opaque black. The parameter
 * setters ignore their input.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class WaveDistortionEffect extends EffectBase{
	public QuadMesh quad = new QuadMesh(2, 2);
	public ShaderProgram shader = null;
	public WaveDistortionEffect() {
		super();
		// At x 0.5 and time 0, v = 0.15·sin(1.5), about 0.15, so that column samples y' =
		// 1-y+0.15, and rows where y' passes 1 turn black.
		shader = new ShaderProgram("","void main(){\n" +
			"float p=float(0.01);" +
			"float v=sin(time+hlf_texcoord.x*float(3))*float(0.15);\n" +
			"vec2 uv=vec2(hlf_texcoord.x,(float(1)-hlf_texcoord.y)+v);\n" +
			"vec4 color=texture2D(hl_images[0],uv);\n" +
			"if(uv.y>float(1)||uv.y<float(0))color=vec4(0,0,0,1);" +
			"gl_FragColor=color;\n" +
			"}\n");
	}
	
	@Override
	public void onProgress(float progress) {
		shader.applyUniforms();
		shader.setFxTexture(0, this.layers[0]);
		shader.setDuration(this.duration);
		shader.setTime(progress);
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
