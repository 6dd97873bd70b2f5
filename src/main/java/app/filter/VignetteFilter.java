/*
 * Darkens layer 0 towards the edges. The shader measures each pixel's distance from the centre of
 * the target_fix-scaled coordinate range and mixes RGB towards black by a smoothstep of that
 * distance, keeping the input alpha.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class VignetteFilter extends EffectBase {

	public QuadMesh quad = null;
	public ShaderProgram program = null;
	public FrameRenderer auxTexture = null;
	public FrameRenderer auxTexture2 = null;

	public VignetteFilter(){
		index = 0;
		quad = new QuadMesh(2,2);
		// With target_fix (1,1), darkening starts at distance 0.3 and is full at 0.8. An edge
		// midpoint (0.5) gets t=0.4, so smoothstep gives 0.352. A corner (about 0.707) gets
		// t≈0.814, giving about 0.91.
		program = new ShaderProgram(
				"",
				"uniform sampler2D hltex1;\nuniform sampler2D hltex2;\nvoid main(){\n"+
				"vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
				"vec4 color = vec4(1, 1, 1, 1);\n"+
				"color = texture2D(hl_images[0], uv);\n"+
				"float d = distance(hlf_texcoord, vec2(0.5*target_fix.x,0.5*target_fix.y));\n"+
				"float percent = smoothstep(0.15*(target_fix.x + target_fix.y), 0.4*(target_fix.x + target_fix.y), d);\n"+
				"gl_FragColor.rgb = vec3(mix(color.r,0.0,percent), mix(color.g,0.0,percent),mix(color.b,0.0,percent));\n"+
				"gl_FragColor.a = color.a;\n"+
				"}\n"
				);
		auxTexture = new FrameRenderer();
		auxTexture2 = new FrameRenderer();
	}


	@Override
	public void onProgress(float sec){
		program.applyUniforms();
		program.setDuration(progress);
		program.setTime(sec);
		// Only layers[0] is bound, which is the one texture the shader samples.
		program.setFxTexture(0,layers[0]);
		quad.draw();
		program.unbind();
	}
	
	@Override
	public void setFloatParam(String key, float value){
	}

	@Override
	public void setStringParam(String key, String value){
	}


}
