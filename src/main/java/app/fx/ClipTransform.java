package app.fx;

import java.io.Serializable;

/**
 * The transition that follows a clip; id -1 with no path means none.
 */
public class ClipTransform implements Serializable {
    public int id = -1;
    public int mode;
    public String path;
    public float duration;
}
