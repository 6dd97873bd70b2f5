/*
 * A serializable, all-public data holder for one text, with no behaviour. Serializing it writes
 * every field, so moveDragList and dynalText must hold serializable objects for writing to
 * succeed.
 */
package app.fx;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A text of the project as the subtitle renderers take it: placed in the current view, on the
 * full timeline.
 */
public class SubtitleEntity implements Serializable {
    public int uuid;
    public int entityId;
    public String title;
    public int styleId;
    public String fontType;
    public float scale;
    public int rotation;
    public float posX, posY;
    public float size;
    /**
     * Unlike OverlayClip's list, this starts as null and must be assigned before use.
     */
    public ArrayList<FxMoveDragEntity> moveDragList;
    public int effectMode;
    public float subtitleEditorTime;
    public String subtitleU3dPath;
    public String subtitleTextPath;
    public int subtitleIsFadeShow;
    public float subtitleScale;
    public int textAlpha;
    public int textAlign;
    public float startTime, endTime;
    public float normalizedWidth, normalizedHeight, normalizedOffsetX, normalizedOffsetY;
    public int mirrorType;
    public int outlineWidth, outlineColor;
    /**
     * Null until assigned. It is written with the rest of the entity when serialized.
     */
    public FxDynalTextEntity dynalText;
    public boolean isBold, isShadow, isSkew;
    public int startColor, endColor, direction;
    public int outlineStartColor, outlineEndColor, outlineDirection;
    public float spacing;
}
