package template;

import java.io.Serializable;

/**
 * Where a template places the clip at index: its seconds on the timeline, length in ms and frame
 * ratio.
 */
public class TimelineSlot implements Serializable {
    public int index;
    public float startSec, endSec;
    public long duration;
    public float ratio;

    public int getIndex() {
        return index;
    }

    public float getStartSec() {
        return startSec;
    }

    public float getEndSec() {
        return endSec;
    }

    public long getDuration() {
        return duration;
    }

    public float getRatio() {
        return ratio;
    }
}
