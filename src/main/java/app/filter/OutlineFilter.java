/*
 * Draws an edge-like image of layer 0, reading it with y flipped. Each pixel is the average of
 * four neighbours 0.01 away minus the centre, then scaled and biased, with alpha forced to 1.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class OutlineFilter extends EffectBase {

	public QuadMesh size = new QuadMesh(2.0f, 2.0f);
	public ShaderProgram shader = null;

	public OutlineFilter() {
		String fss = "";
		fss += "void main(){\n";
		fss += "float f=float(0.01);vec2 p[4];\n";
		fss += "p[0]=vec2(0,f);p[1]=vec2(f,0);p[2]=vec2(0,-f);p[3]=vec2(-f,0);\n";
		fss += "vec4 colors=vec4(0,0,0,0);for(int i=0;i<4;i++){\n";
		fss += "vec2 uv=hlf_texcoord+p[i];\n";
		fss += "colors+=texture2D(hl_images[0],vec2(uv.x,float(1)-uv.y));\n";
		fss += "}\n";
		fss += "vec4 color=texture2D(hl_images[0],vec2(hlf_texcoord.x,float(1)-hlf_texcoord.y));\n";
		fss += "color=(colors*float(0.25)-color);\n";
		// A flat area gives a difference of 0, so each channel becomes (0 - 0.005)*5 + 0.05 =
		// 0.025, which is near black. Output gets brighter only where the neighbours outshine the
		// centre.
		fss += "color=vec4((color.xyz-float(0.005))*float(5)+float(0.05),1);\n";
		fss += "gl_FragColor=color;\n}\n";
		shader = new ShaderProgram("", fss);
	}

	@Override
	public void onProgress(float t) {
		shader.applyUniforms();
		shader.setFxTexture(0, layers[0]);
		shader.setDuration(progress);
		shader.setTime(t);
		size.draw();
		shader.unbind();
	}

	@Override
	public void setFloatParam(String name, float value) {
	}

	@Override
	public void setStringParam(String name, String value) {
	}

}
