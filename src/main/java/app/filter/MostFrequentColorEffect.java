/*
 * Replaces each pixel with the average colour of the most common brightness level among its 25
 * neighbours, which gives a posterised, painterly look. onProgress binds layer 0 as the only input
 * and draws the quad with that shader. The parameter setters ignore their input.
 */
package app.filter;

import app.effect.EffectBase;
import app.effect.FrameRenderer;
import app.effect.QuadMesh;
import app.effect.ShaderProgram;

public class MostFrequentColorEffect extends EffectBase{
	public ShaderProgram shader = null;
	public QuadMesh quad = null;
	public FrameRenderer texture=null;
	public FrameRenderer texture2 = null;
	public MostFrequentColorEffect() {
		super();
		index = 0;
		quad = new QuadMesh(2, 2);
		// The shader samples a 5x5 grid at offsets -2..2 times 0.003 in texture coordinates, so it
		// reaches 0.006 on each side. Each sample's mean brightness is quantised to level
		// floor(mean*6+0.5), from 0 to 6: a mean of 0.5 gives floor(3.5) = 3, and 0.95 gives
		// floor(6.2) = 6. Counts and summed RGB are kept per level. Because the comparison is
		// strict, on a tie the level that first reached the count wins. The output is the summed
		// colour divided by that count, and with 25 samples the count is at least 1.
		shader = new ShaderProgram(
				"",
				"void main(){\n"
						+ "\n"
						+ "\t//parameter\n"
						+ "\tconst int levels = 7;\n"
						+ "\tconst int filterSize = 5;\n"
						+ "\t\n"
						+ "\t//\n"
						+ "\tconst int newLevels = levels - 1;\n"
						+ "\t\n"
						+ "\tint filterOffset = (filterSize - 1) / 2;\n"
						+ "\tint currentIntensity = 0;\n"
						+ "\tint maxIntensity = 0;\n"
						+ "\tint maxIndex = 0;\n"
						+ "\t\n"
						+ "\tfloat blue = 0.0;\n"
						+ "\tfloat green = 0.0;\n"
						+ "\tfloat red = 0.0;\n"
						+ "\tvec3 resultRGB = vec3(0.0, 0.0, 0.0);\n"
						+ "\t\n"
						+ "\t//vec2 position = screenPosition;\n"
						+ "\tvec4 color = vec4(1.0, 1.0, 1.0, 1.0);\n"
						+ "\tvec2 uv = hlf_texcoord;\n"
						+ "\tvec2 uv_offset = vec2(0.5, 0.0);\n"
						+ "\t\n"
						+ "\tfloat filterOffset_f = float(filterOffset);\n"
						+ "\t\n"
						+ "/*\tif(uv.x < filterOffset_f / float(hl_target_size.x) \n"
						+ "\t\t|| uv.x > 1.0 - filterOffset_f / float(hl_target_size.x)\n"
						+ "\t\t|| uv.y < filterOffset_f / float(hl_target_size.y) \n"
						+ "\t\t|| uv.y > 1.0 - filterOffset_f / float(hl_target_size.y)){\n"
						+ "\t\t\t//gl_FragColor = vec4(\n"
						+ "\t\t\treturn;\n" + "\t\t}*/\n" + "\t\n"
						+ "\tint intensityBin[newLevels + 1];\n"
						+ "\tvec3 rgbBin[newLevels + 1];\n"
						+ "\tfor(int i = 0; i < newLevels + 1; i++){\n"
						+ "\t\tintensityBin[i] = 0;\n"
						+ "\t\trgbBin[i] = vec3(0.0, 0.0, 0.0);\n"
						+ "\t}\n" + "\t\n"
						+ "\tfloat dx = 0.003;\n"
						+ "\tfloat dy = 0.003;\n"
						+ "\t\n"
						+ "\tfor(int filterY = -filterOffset; filterY <= filterOffset; filterY++){\n"
						+ "\t\tfor(int filterX = -filterOffset; filterX <= filterOffset; filterX++){\n"
						+ "\t\t\t\n"
						+ "\t\t\tuv_offset.x = uv.x + float(filterX) * dx;\n"
						+ "\t\t\tuv_offset.y = uv.y + float(filterY) * dy;\n"
						+ "\t\t\t\n"
						+ "\t\t\tcolor = texture2D(hl_images[0], uv_offset);\n"
						+ "\t\t\t\n"
						+ "\t\t\tcurrentIntensity = int(floor((color.r + color.g + color.b) / 3.0 * float(newLevels) + 0.5));\n"
						+ "\t\t\t\n"
						+ "\t\t\tintensityBin[currentIntensity] += 1;\n"
						+ "\t\t\trgbBin[currentIntensity] += color.rgb;\n"
						+ "\t\t\t\n"
						+ "\t\t\tif(intensityBin[currentIntensity] > maxIntensity){\n"
						+ "\t\t\t\tmaxIntensity = intensityBin[currentIntensity];\n"
						+ "\t\t\t\tmaxIndex = currentIntensity;\n"
						+ "\t\t\t}\n" + "\t\t}\n" + "\t}\n"
						+ "\t\n"
						+ "\tfloat maxIntensity_f = float(maxIntensity);\n"
						+ "\n"
						+ "\tresultRGB = vec3(rgbBin[maxIndex] / maxIntensity_f);\n"
						+ "\t\n"
						+ "\tvec4 resultColor = vec4(0.0, 0.0, 0.0, 1.0);\n"
						+ "\t\n"
						+ "\tresultColor.rgb = clamp(resultRGB, 0.0, 1.0);\n"
						+ "\tresultColor.a = 1.0;\n"
						+ "\t\n"
						+ "\tgl_FragColor = resultColor;\n"
				+ "}\n");
		texture=new FrameRenderer();
		texture2 = new FrameRenderer();
	}
	
	@Override
	public void onProgress(float progress) {
		// Only layer 0 is bound, and it is read as hl_images[0]; applyUniforms must precede the
		// uploads and draw, and unbind follows it.
		shader.applyUniforms();
		shader.setDuration(this.duration);
		shader.setTime(progress);
		shader.setFxTexture(0, this.layers[0]);
		quad.draw();
		shader.unbind();
	}

	@Override
	public void setFloatParam(String param, float value) {
	}

	@Override
	public void setStringParam(String name, String mData) {
	}
}
