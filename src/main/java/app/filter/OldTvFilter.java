/*
 * Produces a scanline look on layer 0. The shader splits the height into 1000 rows, grouped in
 * repeating sets of four. Each row shows either black or a single colour channel of a four-row
 * average. The whole fragment source is one string literal.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class OldTvFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public OldTvFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		// The row index is int(y*1000), and pos_mod is that index mod 4. For example, y = 0.4567
		// gives row 456 and pos_mod 0, so the pixel is black; y = 0.4577 gives row 457 and pos_mod
		// 1, so only the blue of the average shows. The four samples are 1/1000 apart, starting
		// pos_mod/1000 back on both axes, and alpha comes from the unshifted sample.
		shader = new ShaderProgram("", "vec4 oldTVFilter(sampler2D s1, vec2 tex){\n\tfloat colorx = 0.0;\n\tfloat colory = 0.0;\n\tfloat colorz = 0.0;\n\tfloat sampleDis = 0.001;\n\tvec4 tempColor = vec4(0.0, 0.0, 0.0, 0.0);\n\t\n\tint totalNum = 1000;\n\tint dis = 4;\n\tfloat tempIndex = tex.y * float(totalNum);\n\tint index = int(tempIndex);\n\t\n\tint pos = index / dis;//0\n\tint pos_mod = index - pos * dis;//1:0\n\t//textureCoordinates.y = float(pos * dis) / float(totalNum);\n\n\tfor(int i = 0; i < dis; i++){\n\t\tvec2 texuv = tex.xy - float(pos_mod) / float(totalNum) + vec2(0.0, float(i) / float(totalNum));\n\t\ttempColor += texture2D(s1, texuv);\n\t}\n\t\n\ttempColor = tempColor / float(dis);\n\t\n\tvec4 originColor = texture2D(s1, tex);\n\t\n\tif(pos_mod == 0){\n\t\treturn vec4(0.0, 0.0, 0.0, originColor.a);\n\t}else if(pos_mod == 1){\n\t\treturn vec4(0.0, 0.0, tempColor.b, originColor.a);\n\t}else if(pos_mod == 2){\n\t\treturn vec4(0.0, tempColor.g, 0.0, originColor.a);\n\t}else if(pos_mod == 3){\n\t\treturn vec4(tempColor.r, 0.0, 0.0, originColor.a);\n\t}\n}\n\nvoid main(){\n\tvec2 textureCoordinates = vec2(hlf_texcoord.x, hlf_texcoord.y);\n\tgl_FragColor = oldTVFilter(hl_images[0], textureCoordinates);\n}\n");
		bufferA = new FrameRenderer();
		bufferB = new FrameRenderer();
	}

	@Override
	public void setFloatParam(String name, float value) {
	}

	@Override
	public void setStringParam(String name, String value) {
	}

	@Override
	public void onProgress(float t) {
		shader.applyUniforms();
		shader.setDuration(progress);
		shader.setTime(t);
		shader.setFxTexture(0, layers[0]);
		size.draw();
		shader.unbind();
	}

}
