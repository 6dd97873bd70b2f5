/*
 * A mutable, serializable record of one overlay's identity, geometry, timing and drag path. copy
 * uses Object.clone, so copying is shallow.
 */
package app.fx;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A sticker, text, picture-in-picture or watermark overlay placed over the timeline.
 */
public class OverlayClip implements Serializable, Cloneable {
    public int id;
    public int uuid;
    public int type;
    public int kind;
    public int layer;
    public String label;
    public String tag;
    public int[] border;
    public float rotation;
    public float sourceWidth;
    public float x, y, width, height, baseWidth, baseHeight, canvasWidth, canvasHeight;
    public float originalWidth, originalHeight;
    public float startSec, endSec, timelineStart, timelineEnd;
    public long startMs, endMs;
    /**
     * The copy shares this list with the original, as it does the border array, so changes to one
     * show in the other.
     */
    public ArrayList<FxMoveDragEntity> moveDragList = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getType() {
        return type;
    }

    public void setBorder(int[] border) {
        this.border = border;
    }

    public OverlayClip copy() {
        try {
            return (OverlayClip) clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable, so reaching it is treated
            // as an error.
            throw new AssertionError(e);
        }
    }
}
