/*
 * Colour-grades the input layer in three shader stages. First a per-channel curve comes from one
 * lookup image, then a fixed 3×3 saturation matrix is applied, and then a second lookup image is
 * indexed by luma and channel value. Both lookup images are decoded from resources and uploaded
 * lazily from onProgress. They are retried each frame while either is still missing, and both are
 * bound next to the input layer before the quad is drawn.
 */
package app.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.ResIds;
import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;
import app.core.AppHolder;

public class SaturationFilter extends EffectBase{
	
	public ShaderProgram program = null;
	public QuadMesh mesh = null;
	public FrameRenderer rgbTexture = null;
	public FrameRenderer lumaTexture = null;

	public Bitmap rgbBitmap = null;
	public Bitmap lumaBitmap = null;
	public boolean needsRgbLoad = true;
	public boolean needsLumaLoad = true;

	public SaturationFilter(){		
		
		index = 0;
		mesh = new QuadMesh(2,2);		

		String vertexShader = "";
		
		// GLSL fills a mat3 column by column, so each group of three numbers is one column. Red,
		// green and blue read the curve image at their own fixed row heights. Luma is taken after
		// the matrix, and the final lookup uses luma as x and the channel value as y. A grey texel
		// of 0.5 after the matrix has luma 0.5, so it samples (0.5, 0.5) for every channel.
		String fragmentShader = 
				//saturation
				"uniform sampler2D hltex1;\n"+
				"uniform sampler2D hltex2;\n"+
				"mat3 saturateMatrix = mat3(\n"+
				"1.1402,\n"+
				"-0.0598,\n"+
				"-0.061,\n"+
				"-0.1174,\n"+
				"1.0826,\n"+
				"-0.1186,\n"+
				"-0.0228,\n"+
				"-0.0228,\n"+
				"1.1772);\n"+
				" \n"+
				"vec3 lumaCoeffs = vec3(0.3, 0.59, 0.11);\n"+
				" \n"+
				"void main(){\n"+
				"vec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+				
				"vec4 textureColor = vec4(1, 1, 1, 1);\n"+
				"textureColor = texture2D(hl_images[0], uv);\n"+
				"textureColor.r = texture2D(hl_images[1], vec2(textureColor.r, 0.16666)).r;\n"+
				"textureColor.g = texture2D(hl_images[1], vec2(textureColor.g, 0.5)).g;\n"+
				"textureColor.b = texture2D(hl_images[1], vec2(textureColor.b, 0.8333)).b;\n"+
				"vec3 texel = textureColor.rgb;\n"+
				"texel = saturateMatrix * texel;\n"+
				"float luma = dot(lumaCoeffs, texel);\n"+
				"textureColor.r = texture2D(hl_images[2], vec2(luma, texel.r)).r;\n"+
				"textureColor.g = texture2D(hl_images[2], vec2(luma, texel.g)).g;\n"+
				"textureColor.b = texture2D(hl_images[2], vec2(luma, texel.b)).b;\n"+
				"gl_FragColor = textureColor;\n"+
				"}\n";

		program = new ShaderProgram(vertexShader,fragmentShader);
		rgbTexture = new FrameRenderer();
		lumaTexture = new FrameRenderer();

		needsRgbLoad=true;
		needsLumaLoad=true;
	}

	@Override
	public void onProgress(float progress) {
		
		program.applyUniforms();
		
		// Each bitmap is recycled only after a successful upload, so a failed upload keeps its
		// bitmap for the next attempt.
		if(needsRgbLoad||needsLumaLoad){
			if(rgbBitmap==null){
				rgbBitmap = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.rgbResId);
			}
			if(rgbTexture.setBitmap(rgbBitmap,false)){
				
				needsRgbLoad = false;
				
				if(!rgbBitmap.isRecycled()){
					rgbBitmap.recycle();
					rgbBitmap=null;
				}
			}
			
			if(lumaBitmap==null){
				lumaBitmap = BitmapFactory.decodeResource(AppHolder.app.getResources(), ResIds.lumaResId);
			}
			if(lumaTexture.setBitmap(lumaBitmap,false)){
				
				needsLumaLoad = false;
				
				if(!lumaBitmap.isRecycled()){
					lumaBitmap.recycle();
					lumaBitmap=null;
				}
			}
			
		}
		
		program.setDuration(this.progress);
		program.setTime(progress);
		// Slots 0, 1 and 2 match hl_images[0..2] in the shader: the input layer, the curve image
		// and the luma image.
		program.setFxTexture(2, lumaTexture);		
		program.setFxTexture(1, rgbTexture);	
		program.setFxTexture(0, layers[0]);	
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
