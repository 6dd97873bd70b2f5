package com.syvator.waterm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native invisible-watermark encoder (its .so is not in the project and cannot
 * load on a JVM): it keeps the code table, colour table and properties it is given.
 */
public class WaterM {
    public String codeTable;
    public int[] colorTable;
    public final Map<String, Integer> properties = new HashMap<>();

    public void setCodeTable(String codeTable) {
        this.codeTable = codeTable;
    }

    public void setColorTable(int[] colorTable) {
        this.colorTable = colorTable.clone();
    }

    public void setPropertyInt(String name, int value) {
        properties.put(name, value);
    }
}
