/*
 * Grades layer 0 through one lookup texture with five rows, read at y 0.1, 0.3, 0.5, 0.7 and 0.9.
 * The steps run in order: a per-channel curve, a fixed saturation matrix, and a second curve that
 * is strongest at the centre and fades towards the edges. A third curve follows, then a
 * luminance-driven row blended 50/50 with the colour, then a final curve. Input alpha passes
 * through. The table bitmap is decoded and uploaded on the first successful frame, then recycled.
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

public class LookupFilter extends EffectBase {

	public QuadMesh quad = null;
	public ShaderProgram program = null;
	public FrameRenderer lookupTexture = null;

	public Bitmap lookupBitmap = null;
	public boolean lookupPending = true;

	public LookupFilter(){
		index = 0;
		quad = new QuadMesh(2,2);
		// GLSL fills mat3 column by column, so the first three numbers form the matrix's first
		// column; the product saturateMatrix * texel mixes channels by those columns. Row 0.3
		// blend: value = smoothstep(0,1,d) is 0 at the centre (d=0), which keeps the sampled
		// colour. It is 1 from d=1 outward, for example at an edge midpoint, which keeps the prior
		// texel. Row 0.7 is read at x = luminance with weights (0.3,0.59,0.11): white gives 1.0
		// and mid grey 0.5 gives 0.5.
		program = new ShaderProgram(
				"",
				"uniform sampler2D hltex1;\nuniform sampler2D hltex2;\n"+
				"mat3 saturateMatrix = mat3(\n"+
				"1.105150,\n"+
				"-0.044850,\n"+
				"-0.046000,\n"+
				"-0.088050,\n"+
				"1.061950,\n"+
				"-0.089200,\n"+
				"-0.017100,\n"+
				"-0.017100,\n"+
				"1.132900);\n "+
				"\nvec3 luma = vec3(0.3, 0.59, 0.11);\n"+
				"\nvoid main(){\nvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n"+
				"vec4 textureColor = vec4(1, 1, 1, 1);\n"+
				"textureColor = texture2D(hl_images[0], uv);\n"+
				"vec3 texel = textureColor.rgb;\n"+
				"vec2 lookup;\n"+
				"lookup.y = 0.1;\n"+
				"lookup.x = texel.r;\n"+
				"texel.r = texture2D(hl_images[1], lookup).r;\n"+
				"lookup.x = texel.g;\n"+
				"texel.g = texture2D(hl_images[1], lookup).g;\n"+
				"lookup.x = texel.b;\n"+
				"texel.b = texture2D(hl_images[1], lookup).b;\n"+
				"texel = saturateMatrix * texel;\n"+
				"\n"+
				"vec2 tc = (2.0 * uv) - 1.0;\n"+
				"float d = dot(tc, tc);\n"+
				"vec3 sampled= vec3(1.0, 1.0, 1.0);\n"+
				"lookup.y = 0.3;\n"+
				"lookup.x = texel.r;\n"+
				"sampled.r = texture2D(hl_images[1], lookup).r;\n"+
				"lookup.x = texel.g;\n"+
				"sampled.g = texture2D(hl_images[1], lookup).g;\n"+
				"lookup.x = texel.b;\n"+
				"sampled.b = texture2D(hl_images[1], lookup).b;\n"+
				"float value = smoothstep(0.0, 1.0, d);\n"+
				"texel = mix(sampled, texel, value);\n"+
				"\n"+
				"lookup.x = texel.r;\n"+
				"lookup.y = 0.5;\n"+
				"texel.r = texture2D(hl_images[1], lookup).r;\n"+
				"lookup.x = texel.g;\n"+
				"texel.g = texture2D(hl_images[1], lookup).g;\n"+
				"lookup.x = texel.b;\n"+
				"texel.b = texture2D(hl_images[1], lookup).b;\n"+
				"\n"+
				"lookup.x = dot(texel, luma);\n"+
				"lookup.y = 0.7;\n"+
				"texel.r = mix(texture2D(hl_images[1], lookup).r, texel.r, 0.5);\n"+
				"texel.g = mix(texture2D(hl_images[1], lookup).g, texel.g, 0.5);\n"+
				"texel.b = mix(texture2D(hl_images[1], lookup).b, texel.b, 0.5);\n"+
				"\n"+
				"lookup.x = texel.r;\n"+
				"lookup.y = 0.9;\n"+
				"texel.r = texture2D(hl_images[1], lookup).r;\n"+
				"lookup.x = texel.g;\n"+
				"texel.g = texture2D(hl_images[1], lookup).g;\n"+
				"lookup.x = texel.b;\n"+
				"texel.b = texture2D(hl_images[1], lookup).b;\n"+
				"gl_FragColor = vec4(texel, textureColor.a);\n"+
				"}\n"
				);
		lookupTexture = new FrameRenderer();
		lookupPending = true;
	}


	@Override
	public void onProgress(float sec){
		program.applyUniforms();
		// The flag clears only after setBitmap succeeds, so a failed upload is retried on the next
		// frame with the same decoded bitmap.
		if(lookupPending){
			if(lookupBitmap==null)
				lookupBitmap = BitmapFactory.decodeResource(AppHolder.context.getResources(),
						ResIds.lookupTable);
			if(lookupTexture.setBitmap(lookupBitmap,false)){
				lookupPending = false;
				if(!lookupBitmap.isRecycled()){
					lookupBitmap.recycle();
					lookupBitmap = null;
				}
			}
		}
		program.setDuration(progress);
		program.setTime(sec);
		// Unit 1 is the lookup table and unit 0 the graded layer, matching hl_images in the
		// shader.
		program.setFxTexture(1,lookupTexture);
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
