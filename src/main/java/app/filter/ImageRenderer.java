/*
 * Fills the current GL target either with a solid colour or with an image file scaled to cover it.
 * Setters choose the mode under lock, and draw reads it under the same lock. draw decodes the
 * image on first use through a BitmapHolder, turns it into a Texture and caches it by path.
 * release deletes the cached textures and the program. draw returns true only after an image is
 * drawn, so a solid fill and a missing texture both return false.
 */
package app.filter;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.Matrix;

import app.bitmap.BitmapHelper;
import app.bitmap.BitmapHolder;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.effect.Texture;
import app.media3.FileUtil;

import java.util.Hashtable;
import java.util.Iterator;

//has a texture
public class ImageRenderer{
	
	public boolean enabled = false;

	public ShaderProgram program;
	public boolean needsRedraw;
	public boolean solid;
	/**
	 * Guards solid, path, the colour and the load helper between the setters, prepare and draw.
	 */
	public Object lock = new Object();
	public String path = null;
	public BitmapHolder helper = null;
	public float red,green,blue;
	public QuadMesh quad;

	/**
	 * Textures stay cached per path until release, even after the path changes.
	 */
	public Hashtable<String,Texture> cache = new Hashtable<String, Texture>();;

	public ImageRenderer(){
		needsRedraw = true;
		solid = false;
		red=green=blue=0;
		program = null;
		quad = new QuadMesh(2,2);		
	}

	/**
	 * The vertex shader maps quad positions from -1..1 to texture coordinates 0..1 and flips y.
	 * The fragment shader forces alpha to 1.
	 */
	public void initProgram(){
		String vertexShader = "uniform mat4 matrix;\n"+
				"void main(){\n"+
				"   hlf_texcoord=(hlv_position.xy+1.0)*0.5;\n"+
				"   hlf_texcoord.y=1.0-hlf_texcoord.y;\n"+
				"   vec4 pos=matrix*vec4(hlv_position.xyz,1);\n"+
				"   gl_Position=pos;\n"+
				"}";		
		String fragmentShader = "void main(){\n"+
				"   vec2 uv=hlf_texcoord.xy;\n"+
				"   vec4 color=texture2D(hl_images[0],uv);\n"+
				"   gl_FragColor=vec4(color.xyz,1);\n"+
				"}\n";

		program = new ShaderProgram(vertexShader,fragmentShader);
		program.linkProgram();
	}

	public void disable(){
		enabled = false;	
	}

	public boolean draw(int width,int height){

		// Checked before the lock is taken; a disabled renderer leaves the target untouched.
		if(!enabled){
			return false;
		}

		synchronized(lock){

			needsRedraw=false;
			boolean ret=false;	

			if(solid){			

				// Clears to the colour, then sets the clear colour back to black for later clears.
				GLES30.glClearColor(red,green,blue,1);
				GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);				

				GLES30.glClearColor(0,0,0,1);
			}else{	

				Texture texture = loadTexture();

				if(texture==null){
					return false;
				}

				if(program==null){
					initProgram();
				}

				float wf2 = width*0.5f;
				float hf2 = height*0.5f;

				float[] mm = new float[16];
				float[] vm = new float[16];
				float[] mvm = new float[16];

				Matrix.setIdentityM(mm, 0);
				Matrix.setIdentityM(vm, 0);

				float tW = texture.width;			
				float tH = texture.height;

				float tW2 = tW*0.5f;
				float tH2 = tH*0.5f;

				//fit to height

				float adjust = height/tH;

				//scale up to fill the width
				if(tW*adjust<width){
					// Cover scaling. A 1000×1000 texture on 1080×1920 gives adjust 1.92; the width
					// 1920 is at least 1080, so the value stays and the sides are cropped. On
					// 1920×1080 the height fit gives 1.08; the width 1080 is below 1920, so adjust
					// becomes 1.92.
					adjust = width/tW;
				}	

				// With a zero size the projection stays identity.
				if(wf2!=0&&hf2!=0){
					Matrix.orthoM(mm, 0, -wf2, wf2, -hf2, hf2, -100, 100);
				}
				// Uses half extents because the quad spans -1..1.
				Matrix.scaleM(vm, 0, tW2*adjust, tH2*adjust,1);	

				Matrix.multiplyMM(mvm, 0, mm, 0, vm, 0);

				program.applyUniforms();					
				program.setMat4("matrix", mvm); 

				program.setTexture(0, texture.textureId);

				GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT|GLES30.GL_DEPTH_BUFFER_BIT);

				GLES30.glEnable(GLES30.GL_BLEND);

				// Premultiplied textures already carry alpha in their colour, so the source factor
				// is one.
				if(texture.premultiplied){
					GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
				}else{
					GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA,GLES30.GL_ONE_MINUS_SRC_ALPHA);					
				}

				quad.draw();

				//disable shaders
				program.unbind(); 

				//reset blend
				GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA,GLES30.GL_ONE_MINUS_SRC_ALPHA);	
				//disable blend
				GLES30.glDisable(GLES30.GL_BLEND);	

				ret = true;
			}		

			return ret;
		}

	}

	public final BitmapHelper getTask(){
		if (helper!=null){
			return helper.borrow();
		}
		return null;
	}

	public final Texture loadTexture(){

		Texture texture=null;

		// A cache hit skips decoding. On a miss, startLoad decodes the bitmap synchronously; it is
		// then borrowed, converted with Texture.fromBitmap and cached only if the conversion
		// produced a texture.
		if(!solid&&path!=null){
			texture = cache.get(path);

			if(texture==null){				

				if(needsLoad()){
					startLoad();
				}

				BitmapHelper task = getTask();				

				if(task!=null){
					try{
						texture = (Texture) task.run(new BitmapHelper.BitmapFunction() {	            	      
							@Override
							public Object apply(Object r,Bitmap b) {
								return Texture.fromBitmap(b);
							}
						});
					}catch(Exception e){
						e.printStackTrace();
					}

					task.release();
				}

				if(texture!=null){
					cache.put(path,texture);
				}
			}
		}

		// Runs on every path and drops the helper along with any decoded bitmap, so a failed
		// conversion is decoded again on the next draw.
		cancelTask();

		return texture;
	}

	//return true if needs load
	public final boolean needsLoad(){
		boolean ret = false;

		// An empty path or an existing helper means no new decode is started.
		if(!solid&&path!=null&&
				!path.isEmpty()&&
				cache.get(path)==null&&
				helper==null){
			ret = true;
		}

		return ret;
	}

	public final void startLoad(){

		if(helper==null){
			helper = new BitmapHolder();
		}

		helper.replaceAndRelease(
				BitmapHelper.wrap(Texture.decodeBitmap(path)),true);
	}

	//start loading if needed
	public void prepare(){

		synchronized(lock){

			if(needsLoad()){
				startLoad();
			}
		}
	}

	/**
	 * glDeleteTextures needs the GL context current, so this must run on the render thread.
	 */
	public void release(){

		cancelTask();

		if(!cache.isEmpty()){

			Iterator<Texture> iter = cache.values().iterator();

			while(iter.hasNext()){
				Texture t = iter.next();
				GLES30.glDeleteTextures(1, new int[]{t.textureId}, 0);
			}

			cache.clear();
		}

		if(program!=null){
			program.release();
			program=null;
		}
	}

	public final void cancelTask(){

		if(helper!=null){
			helper.clear();			
		}
		helper=null;
	}


	public void setSolidColor(float red,float green,float blue){
		enabled = true;
		synchronized(lock){			
			solid = true;
			// Clamped to 0..1; for example, 1.4 becomes 1 and -0.2 becomes 0.
			this.red=Math.min(1.0f,Math.max(0,red));
			this.green=Math.min(1.0f,Math.max(0,green));
			this.blue=Math.min(1.0f,Math.max(0,blue));
			needsRedraw = true;	
		}
	}

	public void setImagePath(String path){

		// A missing file disables the renderer and keeps the old path and mode.
		if(FileUtil.exists(path)){

			enabled = true;

			synchronized(lock){
				solid = false;
				this.path = path;
				needsRedraw=true;
				// Drops any bitmap decoded for the previous path.
				cancelTask();
			}
		}else{
			enabled=false;
		}
	}

	public boolean isEnabled(){
		return enabled;
	}

	public boolean isSolid(){
		return solid;
	}
}
