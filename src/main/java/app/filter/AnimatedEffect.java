/*
 * Base for effects that draw the first input layer on a quad while panning and zooming it linearly
 * over progress. A parameter set is six floats: start x, start y, start zoom, then per-unit rates
 * for x, y and zoom. Subclasses build such sets in applyTo and push them to timeline nodes as
 * strings through storeParams or applyParams. setStringParam parses those strings back into the
 * fields, and onProgress turns the current progress into the shared matrix with updateMatrix
 * before drawing.
 */
package app.filter;

import android.opengl.Matrix;

import app.effect.EffectBase;
import app.effect.FxNode;
import app.effect.QuadMesh;
import app.effect.RenderContext;
import app.effect.ShaderProgram;
import app.effect.Timeline2;

abstract public class AnimatedEffect extends EffectBase {	
	public QuadMesh mesh = new QuadMesh(2,2);
	/**
	 * Depth is scaled by 0.001 before the matrix is applied, which flattens the quad. Texture
	 * coordinates are multiplied per axis by target_fix.
	 */
	public String vertexShader = "uniform mat4 matrix;\n"		
			+"void main(){\n"
			+"vec4 pos=vec4(hlv_position.xyz,1);\n"
			+"pos.z*=0.001;\n"
			+"pos=matrix*pos;\n"
			+"float uvx=hlv_texcoord.x*target_fix.x;\n"
			+"float uvy=hlv_texcoord.y*target_fix.y;\n"
			+"gl_Position=pos;\n"
			+"hlf_texcoord=vec2(uvx,uvy);\n"
			+"}\n";

	public ShaderProgram program = new ShaderProgram(vertexShader,"");
	
	public float startX  = 0;
	public float startY  = 0;
	public float startZoom = 1;
	
	public float moveX = 0.01f;
	public float moveY = 0.01f;
	public float zoom = -0.01f;	

	public boolean ready = false;
	public int count = 0;
	
	public float matrix[];		
	
	public AnimatedEffect(){
		matrix = new float[16];
	}
	
	@Override
	public void onProgress(float progress){
		// The matrix must be rebuilt before it is uploaded below; otherwise the previous frame's
		// pan and zoom would be drawn.
		updateMatrix(progress);
		program.applyUniforms();
		program.setFxTexture(0,layers[0]);
		program.setMat4("matrix",matrix);
		mesh.draw();
		program.unbind();
	}
	
	@Override
	public void setFloatParam(String name, float value) {
			
	}

	@Override
	public void setStringParam(String name, String value) {		
		
		// Names match the keys written by storeParams and applyParams. Unknown names are ignored,
		// and a malformed number throws NumberFormatException from Float.parseFloat.
		if("startX".equals(name)){
			this.startX = Float.parseFloat(value);
		}else if("startY".equals(name)){
			this.startY = Float.parseFloat(value);
		}else if("startZoom".equals(name)){
			this.startZoom = Float.parseFloat(value);
		}else if("moveX".equals(name)){
			moveX = Float.parseFloat(value);
		}else if("moveY".equals(name)){
			moveY = Float.parseFloat(value);
		}else if("zoom".equals(name)){
			zoom = Float.parseFloat(value);
		}
	}	
	
	public class Keyframe{
		public float time;
		public int index;
		public Keyframe(float time,int index){
			this.time=time;
			this.index=index;
		}
	}

	/**
	 * Zoom step read by buildKeyframes; BeatHighlightEffect.computeKeyframe overwrites it before
	 * each build.
	 */
	public float spacing = 0.02f;
	
	/**
	 * Moves the position half of a set forward by its rates and keeps the rates unchanged. For
	 * example, {0,0,1,0,0,0.0125} with dt 2 gives {0,0,1.025,0,0,0.0125}.
	 */
	public float[] extrapolate(float[] p,float dt){
		
		float v[] = new float[]{p[0]+p[3]*dt,p[1]+p[4]*dt,p[2]+p[5]*dt,p[3],p[4],p[5]};
		return v;
	}
	
	/**
	 * Returns newly allocated rows of x, y and zoom rate on every call, so callers may modify
	 * them. Type 3 pans left, type 0 holds still, and the other types alternate zoom in and zoom
	 * out.
	 */
	public float[][] buildKeyframes(int beatType){
		
		float pts[][] = null;
		
		switch(beatType){
		case 0:
			pts = new float[][]{{0.0f,0.0f,0.0f}};
			break;
		case 1:
			pts = new float[][]{{0,0,spacing},{0,0,-spacing},{0,0,spacing},{0,0,-spacing}};
			break;
		case 2:			
			pts = new float[][]{{0,0,spacing},{0,0,-spacing},{0,0,spacing},{0,0,-spacing}};
			break;
		case 3:			
			pts = new float[][]{{-0.06f,0,0} };			
			break;		
		default:
			pts = new float[][]{{0,0,spacing},{0,0,-spacing},{0,0,spacing},{0,0,-spacing}};
			break;
		}
		
		return pts;
	}
	
	/**
	 * Writes the six values under the names setStringParam reads. The output of String.valueOf
	 * parses back to the same float.
	 */
	public void storeParams(EffectBase fx,float[] p,FxNode node,int loopIndex){

		node.addProperty(fx,loopIndex,"startX",String.valueOf(p[0]));
		node.addProperty(fx,loopIndex,"startY",String.valueOf(p[1]));
		node.addProperty(fx,loopIndex,"startZoom",String.valueOf(p[2]));
		
		node.addProperty(fx,loopIndex,"moveX",String.valueOf(p[3]));
		node.addProperty(fx,loopIndex,"moveY",String.valueOf(p[4]));
		node.addProperty(fx,loopIndex,"zoom",String.valueOf(p[5]));
	}
	
	public void applyParams(EffectBase fx,float[] p,FxNode node,int loopIndex){
		
		node.addPropertyQueued(fx,loopIndex,"startX",String.valueOf(p[0]));
		node.addPropertyQueued(fx,loopIndex,"startY",String.valueOf(p[1]));
		node.addPropertyQueued(fx,loopIndex,"startZoom",String.valueOf(p[2]));
		
		node.addPropertyQueued(fx,loopIndex,"moveX",String.valueOf(p[3]));
		node.addPropertyQueued(fx,loopIndex,"moveY",String.valueOf(p[4]));
		node.addPropertyQueued(fx,loopIndex,"zoom",String.valueOf(p[5]));
	}
	
	abstract public boolean applyTo(Timeline2 track,RenderContext context,int loopIndex);
	
	/**
	 * translateM followed by scaleM gives T·S, so each vertex is scaled first and then moved. With
	 * startZoom 1, zoom -0.01, moveX 0.01 and p 0.5, the quad is scaled to 0.995 and shifted 0.005
	 * along x.
	 */
	public void updateMatrix(float p){
		Matrix.setIdentityM(matrix,0);
		
		float posX = startX+moveX*p;
		float posY = startY+moveY*p;
		float zm  = startZoom+zoom*p;
		
		Matrix.translateM(matrix,0,posX,posY,0);

		Matrix.scaleM(matrix,0,zm,zm,1);					
	}	
}
