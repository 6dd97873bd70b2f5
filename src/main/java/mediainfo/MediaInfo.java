package mediainfo;

import java.io.Serializable;
import java.util.ArrayList;

import template.TimelineSlot;

/**
 * The template a project was made from: its canvas, aspect mode and the clip slots on its timeline.
 */
public class MediaInfo implements Serializable {
    public int aspectMode;
    public int width;
    public int height;
    /** Length of the template in ms, and of its whole play. */
    public int duration;
    public int totalTime;
    public ArrayList<TimelineSlot> slots = new ArrayList<>();

    public int getDuration() {
        return duration;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public ArrayList<TimelineSlot> getSlots() {
        return slots;
    }

    public int getAspectMode() {
        return aspectMode;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
