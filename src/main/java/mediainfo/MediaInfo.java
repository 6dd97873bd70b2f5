package mediainfo;

import java.io.Serializable;

/**
 * The template a project was made from: its canvas and aspect mode.
 */
public class MediaInfo implements Serializable {
    public int aspectMode;
    public int width;
    public int height;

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
