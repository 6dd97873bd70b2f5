/*
 * Adds lazy caching to a media source description: each getCachedX getter returns its field when
 * it is nonzero, and otherwise asks the superclass once and stores the answer. Zero marks an empty
 * cache, so a source whose real value is zero is queried again on every call.
 */
package app.fx;

import hl.productor.aveditor.MediaSourceInfo;

public final  class FxMediaSourceInfo extends MediaSourceInfo {
    /**
     * The cache fields are public and can be preset; a nonzero preset is returned as is, without
     * querying the source.
     */
    public int cachedWidth;

    public int cachedDurationMs;
    
   public int cachedHeight;
   public int cachedRotation;
   public String label = "";


   public FxMediaSourceInfo(String filePath, boolean get1stFramePts) {
        super(filePath, get1stFramePts);
    }

    public final int getCachedDurationMs() {
        if (this.cachedDurationMs == 0) {
            this.cachedDurationMs = getDurationMs();
        }
        return this.cachedDurationMs;
    }

    public final int getCachedHeight() {
        if (this.cachedHeight == 0) {
            this.cachedHeight = getHeight();
        }
        return this.cachedHeight;
    }

    public final int getCachedRotation() {
        if (this.cachedRotation == 0) {
            this.cachedRotation = getRotation();
        }
        return this.cachedRotation;
    }

    public final  int getCachedWidth() {
        if (this.cachedWidth == 0) {
            this.cachedWidth = getWidth();
        }
        return this.cachedWidth;
    }

    
}
