package app.fx;

import hl.productor.aveditor.MediaSourceInfo;

/**
 * Each field caches a value read from the base class. A stored 0 counts as not yet read, so a real
 * value of 0 is read again on every call.
 */
public final  class FxMediaSourceInfo extends MediaSourceInfo {
    public int duration;

    public int width;
    
   public int height;
   public int rotation;
   public String label = "";


   public FxMediaSourceInfo(String str, boolean z) {
        super(str, z);
    }

    public final int getWidth2() {
        if (this.width == 0) {
            this.width = getDurationMs();
        }
        return this.width;
    }

    public final int getHeight2() {
        if (this.height == 0) {
            this.height = getHeight();
        }
        return this.height;
    }

    /**
     * A rotation of 0 is never cached and is read from the base class each time.
     */
    public final int getRotation2() {
        if (this.rotation == 0) {
            this.rotation = getRotation();
        }
        return this.rotation;
    }

    public final  int getDuration() {
        if (this.duration == 0) {
            this.duration = getWidth();
        }
        return this.duration;
    }

    
}
