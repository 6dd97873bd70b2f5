/*
 * Serializable description of one effect: a file path and type, optional start and end animation
 * clips, flags, a float time window, an id, a layer and an optional keyframe list. Reference
 * fields stay null and flags stay false until assigned.
 */
package app.fx;

import app.media2.MediaClip;

import java.io.Serializable;
import java.util.ArrayList;

public class EffectEntity implements Serializable {
    public static final long serialVersionUID = 1L;
    public int uuid = 1;
    public String effectPath = null;
    public int effectType;
    public MediaClip startAnim = null;
    public MediaClip endAnim = null;
    public boolean loop = false;
    public String sourcePath ="";
    public String destPath ="";
    public boolean reverse = false;
    public String extra = null;

    public float startTime;
    public float endTime;
    public int effectId;
    public boolean enabled = false;
    public int layer;
    public ArrayList<FxVideoCollageProperty> keyFrames = null;


    /**
     * Reports only effectId, the two times and effectType, each on its own line.
     */
    @Override
    public String toString() {
        String buffer = "EffectEntity Object Info:\n" +
                "effectID:" + effectId +
                "\n" +
                "startTime:" + startTime +
                "\n" +
                "endTime:" + endTime +
                "\n" +
                "effectType:" + effectType +
                "\n";

        return buffer;
    }
}
