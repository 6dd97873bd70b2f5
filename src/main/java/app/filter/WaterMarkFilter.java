/*
 * Configures a WaterM object with a 15-character code table, 12 RGB colours and a block count of
 * 14; onProgress draws nothing. Before the colour table is handed over, its triples are reordered
 * to BGR in place, and both orders are logged.
 */
package app.filter;

import app.editor.EditorEngine;
import app.effect.EffectBase;
import com.syvator.waterm.WaterM;
import log.Logger;

public class WaterMarkFilter extends EffectBase {
public final String logTag = "ProtectWaterMark";
public final int channelCount = 4;
public final boolean debugEnabled = false;
public final int blockNumber = 14;
public WaterM waterMark = null;
public String codeTable = "0123456789ABCDE";
// [226,120,127],[239,84,100],[255,178,140],[255,131,227],[111,168,226],[184,241,237],[171,237,194],[243,214,78],
// [253,125,54],[193,126,97],[170,91,113],[146,136,207]	
public int[] colorTable = {226, 120, 127, 239, 84, 100, 255, 178, 140, 255, 131, 227, 
							111, 168, 226, 184, 241, 237, 171, 237, 194, 243, 214, 78,
							253, 125, 54, 193, 126, 97, 170, 91, 113, 146, 136, 207};
public String hexColors[] = {"E2787F","EF5464","FFB28C","FF83E3",
								"6FA8E2","B8F1ED","ABEDC2","F3D64E",
								"FD7D36","C17E61","AA5B71","9288CF"};
/**
 * Joins the ints with commas and no trailing comma, so {1,2,3} gives "1,2,3" and an empty array
 * gives an empty string.
 */
public final String formatColors(int[] colors) {
	StringBuffer sb = new StringBuffer();
	for (int index = 0; index < colors.length; index++) {
		sb.append(colors[index]);
		if (index < colors.length - 1) {
			sb.append(",");
		}
	}
	return sb.toString();
}

// swaps the first and third value of every triple
public final void swapColorChannels(int[] colors) {
	// The length must be a multiple of 3, or colors[index + 2] runs past the end. For example,
	// {226,120,127} becomes {127,120,226}.
	for (int index = 0; index < colors.length; index++) {
		int remainder = index % 3;
		if (remainder == 0) {
			int value = colors[index];
			colors[index] = colors[index + 2];
			colors[index + 2] = value;
		}
	}
}

public WaterMarkFilter() {
	waterMark = new WaterM();
	waterMark.setCodeTable(codeTable);
	// EditorEngine.instance must already exist when this runs, because getTag is called on it.
	Logger.RenderLog.log(EditorEngine.instance.getTag(), logTag, "colors before:" + formatColors(colorTable));
	swapColorChannels(colorTable);
	Logger.RenderLog.log(EditorEngine.instance.getTag(), logTag, "colors after:" + formatColors(colorTable));
	// Receives the swapped array, which is the same object still held in colorTable.
	waterMark.setColorTable(colorTable);
	waterMark.setPropertyInt("BlockNumber", blockNumber);
}

@Override
public void onProgress(float time) {
	
}

@Override
public void setFloatParam(String name, float value) {
	
}

@Override
public void setStringParam(String name, String value) {
	
}
}
