/*
 * Turns the input layer into pure black and white. The fragment shader averages red, green and
 * blue and outputs opaque white above 0.5, opaque black otherwise.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class ThresholdFilter extends EffectBase{
	
	public ShaderProgram program = null;
	public QuadMesh mesh = null;
	public FrameRenderer texture = null;
	public FrameRenderer spareTexture = null;
	
	public ThresholdFilter(){		
		
		index = 0;
		mesh = new QuadMesh(2,2);
		
		String vertexShader ="";
		
		// For example, (0.6, 0.5, 0.3) averages about 0.467 and becomes black. An average of
		// exactly 0.5 is also black because the test is strictly greater. Source alpha is dropped.
		String fragmentShader = 
				
				"vec4 blockFilter(sampler2D s1, vec2 tex){\n"+
				" \tvec4 originColor = texture2D(s1, tex);\n"+
				"\tfloat gray = (originColor.r + originColor.g + originColor.b) / 3.0;\n"+
				"\tvec4 resultColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
				"\tif(gray > 0.5){\n" +
				"\t\tresultColor = vec4(1.0, 1.0, 1.0, 1.0);\n"+
				"\t}\n" +
				"   return resultColor;\n"+
				"}\n\n"+
				
				"void main(){\n"+
				"\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n"+
				"\tgl_FragColor = blockFilter(hl_images[0], textureCoordinates);\n"+
				"}\n";
		
		program = new ShaderProgram(vertexShader,fragmentShader);
				
		texture = new FrameRenderer();
		spareTexture = new FrameRenderer();
		
	}

	@Override
	public void onProgress(float progress) {
			
		program.applyUniforms();
						
		program.setDuration(this.progress);
		program.setTime(progress);
		// Only slot 0 is bound; the shader samples nothing else.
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
