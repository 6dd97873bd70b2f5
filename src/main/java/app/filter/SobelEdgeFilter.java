/*
 * Overlays Sobel edges on layer 0. edgeDete samples a 3x3 neighbourhood with points 0.001 apart in
 * texture space and accumulates horizontal and vertical Sobel sums per channel. It returns their
 * magnitude scaled by 1/1.8 and clamped to 0..1. main then adds 0.7 of that edge colour to 0.85 of
 * the original pixel.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class SobelEdgeFilter extends EffectBase {

	public ShaderProgram shader = null;
	public QuadMesh size = null;
	public FrameRenderer bufferA = null;
	public FrameRenderer bufferB = null;

	public SobelEdgeFilter() {
		index = 0;
		size = new QuadMesh(2.0f, 2.0f);
		String fss = "";
		fss += "vec4 edgeDete(sampler2D s, vec2 uv, float offset_x, float offset_y){\n";
		fss += "\tfloat SOBEL_V[9];\n";
		fss += "\tSOBEL_V[0] = -1.0;\n";
		fss += "\tSOBEL_V[1] = 0.0;\n";
		fss += "\tSOBEL_V[2] = 1.0;\n";
		fss += "\tSOBEL_V[3] = -2.0;\n";
		fss += "\tSOBEL_V[4] = 0.0;\n";
		fss += "\tSOBEL_V[5] = 2.0;\n";
		fss += "\tSOBEL_V[6] = -1.0;\n";
		fss += "\tSOBEL_V[7] = 0.0;\n";
		fss += "\tSOBEL_V[8] = 1.0;\n\n";
		fss += "\tfloat SOBEL_H[9];\n";
		fss += "\tSOBEL_H[0] = -1.0;\n";
		fss += "\tSOBEL_H[1] = -2.0;\n";
		fss += "\tSOBEL_H[2] = -1.0;\n";
		fss += "\tSOBEL_H[3] = 0.0;\n";
		fss += "\tSOBEL_H[4] = 0.0;\n";
		fss += "\tSOBEL_H[5] = 0.0;\n";
		fss += "\tSOBEL_H[6] = 1.0;\n";
		fss += "\tSOBEL_H[7] = 2.0;\n";
		fss += "\tSOBEL_H[8] = 1.0;\n";
		fss += "\t\n";
		fss += "\tvec4 theColor;\n";
		fss += "\tfloat littleOffset_width = offset_x;\n";
		fss += "\tfloat littleOffset_height = offset_y;\n";
		fss += "\t\n";
		fss += "\tvec4 colorh = vec4(0.0, 0.0, 0.0, 0.0);\n";
		fss += "\tvec4 colorv = vec4(0.0, 0.0, 0.0, 0.0);\n";
		fss += "\t\n";
		fss += "\tfor(int i = -1; i <= 1; i++){\n";
		fss += "\t\tfor(int j = -1; j <= 1; j++){\n";
		fss += "\t\t\tfloat tex_x;\n";
		fss += "\t\t\tfloat tex_y;\n";
		// When a neighbour offset would leave 0..1 on one axis, that axis falls back to the centre
		// coordinate, and the other axis is unaffected. Border pixels therefore reuse their own
		// row or column instead of sampling outside the image.
		fss += "\t\t\tif(uv.x + littleOffset_width * float(i) < 0.0 || \n";
		fss += "\t\t\t\tuv.x + littleOffset_width * float(i) > 1.0){\n";
		fss += "\t\t\t\ttex_x = uv.x;\n";
		fss += "\t\t\t}else{\n";
		fss += "\t\t\t\ttex_x = uv.x + littleOffset_width * float(i);\n";
		fss += "\t\t\t}\n";
		fss += "\t\t\tif(uv.y + littleOffset_height * float(j) < 0.0 || \n";
		fss += "\t\t\t\tuv.y + littleOffset_height * float(j) > 1.0){\n";
		fss += "\t\t\t\ttex_y = uv.y;\n";
		fss += "\t\t\t}else{\n";
		fss += "\t\t\t\ttex_y = uv.y + littleOffset_height * float(j);\n";
		fss += "\t\t\t}\n";
		fss += "\t\t\t\n";
		fss += "\t\t\ttheColor = texture2D(s, vec2(tex_x, tex_y));\n";
		fss += "\t\t\t\n";
		// The kernel index (i+1)*3+j+1 makes i, the x offset, select the row of each table.
		// SOBEL_H therefore weights by x (-1,-2,-1, then 0, then 1,2,1), and SOBEL_V weights by y.
		fss += "\t\t\tfloat h = SOBEL_H[(i + 1) * 3 + j + 1];\n";
		fss += "\t\t\tfloat v = SOBEL_V[(i + 1) * 3 + j + 1];\n";
		fss += "\t\t\t\n";
		fss += "\t\t\tcolorh += h * theColor;\n";
		fss += "\t\t\tcolorv += v * theColor;\n";
		fss += "\t\t}\n";
		fss += "\t}\n";
		// Worked case: a channel that steps from 0 to 1 across x gives colorh = 1+2+1 = 4 and
		// colorv = 0. The magnitude 4/1.8 ≈ 2.22 then clamps to 1, while a flat area gives 0.
		fss += "\tvec4 resultColor = sqrt(colorh * colorh + colorv * colorv) / 1.8;\n";
		fss += "\tresultColor = clamp(resultColor, 0.0, 1.0);\n";
		fss += "\treturn resultColor;\n";
		fss += "}\n\n";
		fss += "void main(){\n";
		fss += "\tvec2 uv=vec2(hlf_texcoord.x,hlf_texcoord.y);\n";
		fss += "\t\n";
		fss += "\tvec4 edgeColor = vec4(0.0, 0.0, 0.0, 0.0);\n";
		fss += "\t\n";
		fss += "\tedgeColor = edgeDete(hl_images[0], uv, 0.001, 0.001);\n";
		fss += "\t\n";
		fss += "\tvec4 originColor = texture2D(hl_images[0], uv);\n";
		fss += "\t\n";
		// Where there is no edge, the output is 0.85 of the original pixel, so edges come out
		// brighter than their surroundings.
		fss += "\tgl_FragColor = edgeColor * 0.7 + originColor * 0.85;\n";
		fss += "}\n";

		shader = new ShaderProgram("", fss);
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
