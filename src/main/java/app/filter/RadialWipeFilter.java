/*
 * Draws an angular wipe between two layers. Each pixel's angle around the frame centre is mapped
 * to 0..1 and compared with the ratio of the time and duration uniforms. Pixels whose angle is
 * behind that sweep show layers[1]. Pixels ahead of it show layers[0]. A band 1/144 of a turn
 * wide, about 2.5 degrees, blends the two.
 */
package app.filter;

import android.graphics.Bitmap;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.FxRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class RadialWipeFilter extends EffectBase{

	public QuadMesh quad = null;
	public ShaderProgram program = null;
	public FrameRenderer texture = null;
	public Bitmap bitmap = null;
	public boolean pending = true;
		
	public RadialWipeFilter(){
		quad = new QuadMesh(2,2);

		// Scales texture coordinates by target_fix and squeezes depth by 0.001, leaving x and y
		// positions unchanged.
		String vsh = "void main(){\n"+
				"vec4 pos=vec4(hlv_position.xyz,1);\n"+
				"pos.z*=0.001;\n"+
				"float uvx=hlv_texcoord.x*target_fix.x;\n"+
				"float uvy=hlv_texcoord.y*target_fix.y;\n"+
				"gl_Position=pos;\n"+
				"hlf_texcoord=vec2(uvx,uvy);\n"+
				"}\n";
		
		// Example: at time 0, effect_start = (angle + 1/144) * 144 is at least 1 for every pixel,
		// so all show layers[0]. When time equals duration it is (angle + 1/144 - 1) * 144, which
		// is at most 0 for angles up to 1 - 1/144, so almost all show layers[1]. The aspect test
		// scales x when below 1 and divides y otherwise, so angles are taken in unstretched
		// proportions.
		String fsh = "uniform float aspect;"+
				"void main(){\n"+
				"    vec2 uv = hlf_texcoord;\n"+
				"    //用位移后的纹理坐标计算相应的角度\n"+
				"    vec2 tex = uv;\n"+
				"    tex = tex - 0.5;\n"+
				"    if(aspect < 1.0)\n"+
				"        tex.x = tex.x * aspect;\n"+
				"    else\n"+
				"        tex.y = tex.y / aspect;\n"+
				"    //对角度进行变换，旋转180度\n"+
				"    tex.x = tex.x * cos(3.14159) - tex.y * sin(3.14159);\n"+
				"    tex.y = tex.x * sin(3.14159) + tex.y * cos(3.14159);\n"+
				"    //计算相应的角度\n"+
				"    float pix_angle = atan(tex.x, tex.y);\n"+
				"    //将角度-pi~pi映射到0~1\n"+
				"    float normal_angle = (pix_angle + 3.14159 ) / (2.0 * 3.14159);\n"+
				"    //渐变偏移量\n"+
				"    float fade_offset = time / duration;\n"+
				"    //effect\n"+
				"    float effect_start = normal_angle + 1.0 / 144.0 - fade_offset;\n"+
				"    //effect scale\n"+
				"    effect_start = effect_start * 144.0;\n"+
				"    //hl_images[0], hl_iamges[1] sample\n"+
				"    vec4 color1 = texture2D(hl_images[0], uv);\n"+
				"    vec4 color2 = texture2D(hl_images[1], uv);\n"+
				"    vec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n"+
				"    if(effect_start <= 0.0)\n"+
				"        color = color2;\n"+
				"    else if(effect_start >= 1.0)\n"+
				"        color = color1;\n"+
				"    else\n"+
				"        color = mix(color2, color1, effect_start);\n"+
				"    gl_FragColor = color;\n"+
				"}\n";
		
		program = new ShaderProgram(vsh,fsh);
		texture = new FrameRenderer();
	}

	@Override
	public void onProgress(float sec){
			program.applyUniforms();
			program.setDuration(progress);
			program.setTime(sec);
			program.setFxTexture(0,layers[0]);
			program.setFxTexture(1,layers[1]);
			// Aspect comes from FxRenderer.outputScale at draw time, so a change to the output
			// scale takes effect on the next frame.
			program.setFloat("aspect", FxRenderer.outputScale);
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
