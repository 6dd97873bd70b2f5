package app.filter;

import app.effect.EffectBase;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

/**
 * Wipe transition. The first layer is sampled shifted by t along y, and where that shift passes 1
 * the second layer shows. Example: at t = 0.25, texture y above 0.75 shows layer 1.
 */
public class WipeTransitionFilter extends EffectBase{
	
	public QuadMesh size = null;
	public ShaderProgram shader = null;

	public WipeTransitionFilter()
	{
		super();
		size = new QuadMesh(2.0f, 2.0f);
		
	    String fss = "";
	    fss += "void main(){\n";
	    fss += "float t=time;\n";
	    fss += "t=t/duration;\n";
	    fss += "vec2 tuv1=hlf_texcoord;\n";
	    fss += "vec2 tuv2=hlf_texcoord;\n";
	    fss += "vec2 uv1=vec2(tuv1.x,tuv1.y+t);\n";
	    fss += "vec4 color1=texture2D(hl_images[0],uv1);\n";
	    fss += "vec4 color2=texture2D(hl_images[1],tuv2);\n";
	    fss += "vec4 color=color1;\n";
	    fss += "float c=float(1);\n";
	    fss += "if(uv1[1]>float(1))color=color2;\n";
	    fss += "gl_FragColor=color;\n";
	    fss += "}\n";

	    shader = new ShaderProgram("", fss);
	}
	
	 public void setFloatParam(String x, float y) {}   // important to implement even if nothing happen
	 public void setStringParam(String x, String y){}   // important to implement even if nothing happen
	 public void onProgress(float t)			  // draw your frame !!
	 {
		 shader.applyUniforms();                      // important to call

		 // The shader divides time by this value, so it must be non-zero.
		 shader.setDuration(progress);				  // pass the duration into the shader
		 shader.setTime(t);                           // pass the time into the shader

		 shader.setFxTexture(0,layers[0]);            // set up shader input textures
		 // Unit 1 is the incoming image, hl_images[1] in the shader.
		 shader.setFxTexture(1,layers[1]);            

		 size.draw();                        // draw the quad
		 
		 shader.unbind();
	 }
}
