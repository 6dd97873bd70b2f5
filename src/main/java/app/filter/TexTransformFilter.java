/*
 * Draws layer 0 through a shader program whose full vertex and fragment sources are set here, with
 * every attribute, varying and uniform declared. onProgress uploads translation and scale uniforms
 * from fields filled by setFloatParam. Scale is zeroed after each upload, while translation keeps
 * its last value.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class TexTransformFilter extends EffectBase{

	public QuadMesh quad = new QuadMesh(2,2);
	public ShaderProgram program = new ShaderProgram();
	public float transX = 0;
	public float transY = 0;
	public float scaleX = 0;
	public float scaleY = 0;
	public boolean dirty = false;
	
	public TexTransformFilter(){
			program.setVertexSource(
				"#version 100\n"+
				"precision mediump float;\n"+
				"attribute vec3 hlv_position;\n"+
				"attribute vec2 hlv_texcoord;\n"+
				" \n"+
				"varying vec2 hlf_texcoord; \n"+
				" \n"+
				"void main(void) { \n"+
				"\tgl_Position = vec4(hlv_position.xyz, 1.0); \n"+
				"\thlf_texcoord = hlv_texcoord; \n"+
				"} \n"+ "\n"
			);
			program.setFragmentSource(
				"#version 100\n"+
				"precision mediump float;\n"+
				"varying vec2 hlf_texcoord;\n"+
				"uniform sampler2D hl_images[4];\n"+
				"uniform float time;\n"+
				"uniform float duration;\n"+
				"uniform vec2 hl_target_size;\n"+
				"uniform vec2 target_fix;\n"+
				"\n"+
				"//added uniform variables\n"+
				"uniform vec2 texScale;\n"+
				"uniform vec2 texRotate;\n"+
				"uniform vec2 texTrans;\n"+
				"\n"+
				"void main(){\n"+
				"\tvec2 uv = hlf_texcoord;\n"+
				"\tgl_FragColor = texture2D(hl_images[0], uv);\n"+
				"}\n"
				);
	}

	@Override
	public void onProgress(float sec){
		program.applyUniforms();
		program.setDuration(progress);
		program.setTime(sec);
		program.setFloat2("texScale", scaleX, scaleY);
		program.setFloat2("texTrans",transX,transY);
		// Scale is reset after being sent, so a scale set through setFloatParam reaches only the
		// next drawn frame. Frames after that send (0,0) unless the scale is set again.
		scaleX = 0;
		scaleY = 0;
		program.setFxTexture(0,layers[0]);
		quad.draw();
		program.unbind();
	}
	
	@Override
	public void setFloatParam(String key, float value){
		// Keys are matched exactly and case-sensitively. Any other key, including null, is ignored
		// because equals is called on the literal.
		if("texTransX".equals(key))
			transX = value;
		else if("texTransY".equals(key))
			transY = value;
		else if("texScaleX".equals(key))
			scaleX = value;
		else if("texScaleY".equals(key))
			scaleY = value;
	}
	@Override
	public void setStringParam(String key, String value){
	}

}
