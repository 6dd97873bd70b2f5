package apng;

import java.util.ArrayList;

/**
 * A GIF sticker's frames as they decode: done at the end, duration = loop length in ms, limit =
 * how many frames it owns.
 */
public class GifCacheEntry {
    public int mirrorType;
    public int markAlpha = 100;
    public ArrayList<GifFrame> frames = new ArrayList<>();
    public volatile boolean done;
    public int duration;
    public int limit;
}
